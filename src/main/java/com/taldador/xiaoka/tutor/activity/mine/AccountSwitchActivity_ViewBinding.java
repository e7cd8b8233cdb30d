/*
 * Looks up the back button, title text and account list under a root view and stores them in an
 * AccountSwitchActivity's fields. Taps on the back button go through a debouncing listener to the
 * activity's onClick. The binding keeps the activity and the raw back-button view until unbind
 * clears them, and unbind may run only once.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class AccountSwitchActivity_ViewBinding implements Unbinder {
  public AccountSwitchActivity activity;

  public View ivBackView;

  @UiThread
  public AccountSwitchActivity_ViewBinding(AccountSwitchActivity activity) {
    // Searches from the window's decor view, so the layout must already be set on the window when
    // this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AccountSwitchActivity_ViewBinding(AccountSwitchActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if ivBack is missing, and the description string becomes part of
    // that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Keeps the untyped view so that unbind can detach its listener after the activity field has
    // been nulled.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.rvAccount = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'rvAccount'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSwitchActivity activity = this.activity;
    // A second unbind call lands here and throws, because the first call already set the activity
    // to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.rvAccount = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
