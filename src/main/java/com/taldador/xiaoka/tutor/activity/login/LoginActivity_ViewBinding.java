/*
 * Binds `LoginActivity`'s view fields by resource ID and wires four views to the activity's single
 * `onClick` through debouncing listeners. The constructor must run after the layout is inflated,
 * because each required lookup fails if its ID is missing. The clickable views are also kept here
 * so `unbind` can detach their listeners. `unbind` nulls every bound field on the activity and
 * throws if called a second time.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.AgreementTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * Kept only so `unbind` can clear this view's click listener. The same holds for the three view
   * fields below.
   */
  public View wxLoginButtonView;

  public View phoneLoginButtonView;

  public View choosenLayoutView;

  public View versionSwitchView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    View view;
    // Each clickable view is found once, cast into the activity field, stored for `unbind`, then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_login_wx, "field 'btnLoginWx' and method 'onClick'");
    target.btnLoginWx = Utils.castView(view, R.id.btn_login_wx, "field 'btnLoginWx'", Button.class);
    wxLoginButtonView = view;
    // `DebouncingOnClickListener` drops rapid repeat clicks, so a double tap cannot start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", Button.class);
    phoneLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linerChoosen, "field 'linerChoosen' and method 'onClick'");
    target.linerChoosen = Utils.castView(view, R.id.linerChoosen, "field 'linerChoosen'", LinearLayout.class);
    choosenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only looked up and cast.
    target.ivSignupChoosen = Utils.findRequiredViewAsType(source, R.id.iv_signup_choosen, "field 'ivSignupChoosen'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", AgreementTextView.class);
    target.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_version_switch, "field 'tvVersionSwitch' and method 'onClick'");
    target.tvVersionSwitch = Utils.castView(view, R.id.tv_version_switch, "field 'tvVersionSwitch'", TextView.class);
    versionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means bindings were already cleared, so a second call fails fast instead of
    // nulling twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgLogo = null;
    target.btnLoginWx = null;
    target.btnLoginPhone = null;
    target.linerChoosen = null;
    target.ivSignupChoosen = null;
    target.tvAgreement = null;
    target.relBot = null;
    target.tvVersionSwitch = null;

    // Removes each listener before dropping the reference, so the views no longer hold a callback
    // into the activity.
    wxLoginButtonView.setOnClickListener(null);
    wxLoginButtonView = null;

    phoneLoginButtonView.setOnClickListener(null);
    phoneLoginButtonView = null;

    choosenLayoutView.setOnClickListener(null);
    choosenLayoutView = null;

    versionSwitchView.setOnClickListener(null);
    versionSwitchView = null;
  }
}
