/*
 * Connects a HeaderTimeViewHolder to its four views: the day label, the study-time text, the share
 * text and the BGAProgressBar. The constructor assigns them from the item view, and unbind nulls
 * them.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.BGAProgressBar;

public class StudyPlanAdapter$HeaderTimeViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.HeaderTimeViewHolder target;

  @UiThread
  public StudyPlanAdapter$HeaderTimeViewHolder_ViewBinding(StudyPlanAdapter.HeaderTimeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with the given id is missing or has another type,
    // so the header layout must contain all four.
    target.tvDayTxt = Utils.findRequiredViewAsType(source, R.id.tvDayTxt, "field 'tvDayTxt'", TextView.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tvStudyTime, "field 'tvStudyTime'", TextView.class);
    target.tvStudyShare = Utils.findRequiredViewAsType(source, R.id.tvStudyShare, "field 'tvStudyShare'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BGAProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.HeaderTimeViewHolder target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayTxt = null;
    target.tvStudyTime = null;
    target.tvStudyShare = null;
    target.progressBar = null;
  }
}
