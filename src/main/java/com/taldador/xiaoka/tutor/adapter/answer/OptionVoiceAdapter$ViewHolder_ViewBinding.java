/*
 * Wires the voice option row's views into an OptionVoiceAdapter.ViewHolder and later detaches
 * them. The constructor looks up five views by id in the row, including the Lottie animation view
 * later handed to the voice listener, and unbind nulls them again.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.tutor.R;

public class OptionVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OptionVoiceAdapter.ViewHolder target;

  @UiThread
  public OptionVoiceAdapter$ViewHolder_ViewBinding(OptionVoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id makes the lookup throw with the field name, so the row layout must contain all
    // five views.
    target.linerVioce = Utils.findRequiredViewAsType(source, R.id.liner_vioce, "field 'linerVioce'", LinearLayout.class);
    target.vioceView = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'vioceView'", LottieAnimationView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.ivOptionState = Utils.findRequiredViewAsType(source, R.id.iv_option_state, "field 'ivOptionState'", ImageView.class);
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionVoiceAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linerVioce = null;
    target.vioceView = null;
    target.tvOption = null;
    target.ivOptionState = null;
    target.itemMain = null;
  }
}
