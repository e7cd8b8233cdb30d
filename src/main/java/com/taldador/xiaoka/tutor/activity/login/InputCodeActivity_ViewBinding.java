/*
 * Connects an InputCodeActivity to its layout by looking up six views under a root view and
 * storing them in the activity's fields. Taps on the back icon and on the countdown text are both
 * sent to the activity's single onClick. The constructor must run after the activity's content
 * view is set. unbind reverses the work: it clears the fields and detaches both listeners.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.VerificationCodeView;

public class InputCodeActivity_ViewBinding implements Unbinder {
  public InputCodeActivity target;

  public View ivBackView;

  public View tvCountDownView;

  @UiThread
  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    View view;
    // If the id is absent, the description string is used in the thrown exception's message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before
    // forwarding to onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationCodeView'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tvCountDown, "field 'tvCountDown' and method 'onClick'");
    target.tvCountDown = Utils.castView(view, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    tvCountDownView = view;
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
    InputCodeActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.verificationCodeView = null;
    target.tvCountDown = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
  }
}
