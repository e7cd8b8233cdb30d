/*
 * Connects a NormalViewHolder to the ten views of a course row, including the Lottie delete view,
 * the SwipeMenuLayout and the SlideDistanceLayout. The constructor looks up each view by id in the
 * item view and assigns it to the holder. unbind throws if called twice and otherwise nulls every
 * field.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.SlideDistanceLayout;

public class StudyPlanAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public StudyPlanAdapter.NormalViewHolder target;

  @UiThread
  public StudyPlanAdapter$NormalViewHolder_ViewBinding(StudyPlanAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different class, so the row layout
    // must match all ten types.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tvTtile, "field 'tvTtile'", TextView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tvChapter, "field 'tvChapter'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.btnStudy = Utils.findRequiredViewAsType(source, R.id.btnStudy, "field 'btnStudy'", Button.class);
    // Field names do not always match ids: right_view fills rightLottieView, main fills relMain,
    // and content fills itemContent.
    target.rightLottieView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightLottieView'", LottieAnimationView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.relMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'relMain'", SlideDistanceLayout.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'itemContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanAdapter.NormalViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTtile = null;
    target.ivCalendar = null;
    target.tvChapter = null;
    target.tvState = null;
    target.btnStudy = null;
    target.rightLottieView = null;
    target.swipeMenuLayout = null;
    target.relMain = null;
    target.itemContent = null;
  }
}
