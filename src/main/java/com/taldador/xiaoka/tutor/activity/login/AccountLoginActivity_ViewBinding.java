/*
 * Binds the account login screen's background, back icon, title, two input fields, two clear icons
 * and login button to the activity's fields by id. The back icon, both clear icons and the login
 * button each get a debouncing listener that forwards the tap to the activity's onClick. Those
 * four clickable views are also held here, so unbind can remove their listeners after the
 * activity's fields are nulled. unbind works once and throws on a second call.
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

public class AccountLoginActivity_ViewBinding implements Unbinder {
  public AccountLoginActivity target;

  /**
   * These views are held apart from the activity's fields because unbind nulls those fields before
   * detaching the listeners.
   */
  public View viewBack;

  public View viewDel;

  public View viewPassDel;

  public View viewTestLogin;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Searches the whole window content, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    // The description names both the field and the onClick method, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread re-enables it
    // after the previous one. A quick double tap on the login button therefore sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", ImageView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtPass = Utils.findRequiredViewAsType(source, R.id.edtPass, "field 'edtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivPassDel, "field 'ivPassDel' and method 'onClick'");
    target.ivPassDel = Utils.castView(view, R.id.ivPassDel, "field 'ivPassDel'", ImageView.class);
    viewPassDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_login, "field 'btnTestLogin' and method 'onClick'");
    target.btnTestLogin = Utils.castView(view, R.id.btn_test_login, "field 'btnTestLogin'", Button.class);
    viewTestLogin = view;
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
    AccountLoginActivity target = this.target;
    // Throws on a repeated call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.edtPhone = null;
    target.ivDel = null;
    target.edtPass = null;
    target.ivPassDel = null;
    target.btnTestLogin = null;

    // The listeners are removed after the fields are cleared. This works because these held views
    // still point to the widgets even though the activity no longer does.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewPassDel.setOnClickListener(null);
    viewPassDel = null;
    viewTestLogin.setOnClickListener(null);
    viewTestLogin = null;
  }
}
