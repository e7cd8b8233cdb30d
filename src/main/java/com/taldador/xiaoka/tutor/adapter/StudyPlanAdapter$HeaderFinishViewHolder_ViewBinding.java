/*
 * Connects a HeaderFinishViewHolder to its views. The constructor finds the background image and
 * the share text in the item view and stores them in the holder, and unbind clears them again.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class StudyPlanAdapter$HeaderFinishViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderFinishViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderFinishViewHolder_ViewBinding(
      StudyPlanAdapter.HeaderFinishViewHolder target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.imgBg, "field 'imgBg'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderFinishViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw. Nulling both fields releases the
    // holder's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvShare = null;
  }
}
