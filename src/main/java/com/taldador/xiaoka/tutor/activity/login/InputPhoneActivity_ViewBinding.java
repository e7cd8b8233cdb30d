/*
 * Connects an InputPhoneActivity to its layout by finding eight views under a root view and
 * writing them into the activity's fields. The back icon, clear icon, login button and
 * account-login button each forward taps to the activity's single onClick, which tells them apart
 * by id. unbind clears the fields and detaches all four listeners, and may be called only once.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  public InputPhoneActivity target;

  public View ivBackView;

  public View ivDelView;

  public View btnLoginPhoneView;

  public View btnAccountLoginView;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    // Uses the decor view as the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    // The edit text gets no click listener; its text watcher is added later by the activity's
    // initViews.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The same onClick serves the login button, so routing depends on R.id.btn_login_phone
    // matching a case in the activity's switch.
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = Utils.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'", Button.class);
    btnLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_login, "field 'btnAccountLogin' and method 'onClick'");
    target.btnAccountLogin = Utils.castView(view, R.id.btn_account_login, "field 'btnAccountLogin'", Button.class);
    btnAccountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneActivity target = this.target;
    // Nulling target first means a repeated unbind throws rather than touching already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.edtPhone = null;
    target.ivDel = null;
    target.btnLoginPhone = null;
    target.btnAccountLogin = null;

    // Detaching the listeners drops their references to the activity so it is not kept alive by
    // its views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnLoginPhoneView.setOnClickListener(null);
    btnLoginPhoneView = null;
    btnAccountLoginView.setOnClickListener(null);
    btnAccountLoginView = null;
  }
}
