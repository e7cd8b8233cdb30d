package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;

/**
 * This class fills each ViewHolder field from source by id, and unbind clears those fields again.
 */
public class OptionPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OptionPictureAdapter.ViewHolder target;

  @UiThread
  public OptionPictureAdapter$ViewHolder_ViewBinding(OptionPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All four views are required, and roundedImg must be a RoundedImageView or this call throws.
    target.roundedImg = Utils.findRequiredViewAsType(source, R.id.roundedImg, "field 'roundedImg'", RoundedImageView.class);
    target.tvOptionContent = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tvOptionContent'", TextView.class);
    target.ivOptionState = Utils.findRequiredViewAsType(source, R.id.iv_option_state, "field 'ivOptionState'", ImageView.class);
    target.itemMain = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'itemMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPictureAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImg = null;
    target.tvOptionContent = null;
    target.ivOptionState = null;
    target.itemMain = null;
  }
}
