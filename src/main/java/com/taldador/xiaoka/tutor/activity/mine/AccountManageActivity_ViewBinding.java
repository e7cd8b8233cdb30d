package com.taldador.xiaoka.tutor.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

/** Routes taps on the change-phone, bind-WeChat and switch-account rows of AccountManageActivity to its onClick. */
public class AccountManageActivity_ViewBinding implements Unbinder {
  public AccountManageActivity target;

  public View changePhoneView;

  public View bindWxView;

  public View switchAccountView;

  @UiThread
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rel_change_phone, "method 'onClick'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_bind_wx, "method 'onClick'");
    bindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_switch_account, "method 'onClick'");
    switchAccountView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    bindWxView.setOnClickListener(null);
    bindWxView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
  }
}
