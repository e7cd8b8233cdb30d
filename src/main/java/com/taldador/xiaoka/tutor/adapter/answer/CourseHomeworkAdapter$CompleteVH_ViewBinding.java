/*
 * Connects a CompleteVH to the views of its row. The constructor looks up six views by id inside
 * the source view and stores each one in the matching holder field. unbind clears those fields and
 * drops the holder, and it can succeed only once.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CourseHomeworkAdapter$CompleteVH_ViewBinding implements Unbinder {
  public CourseHomeworkAdapter.CompleteVH target;

  @UiThread
  public CourseHomeworkAdapter$CompleteVH_ViewBinding(CourseHomeworkAdapter.CompleteVH target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the source view has no view with that id
    // or the view has another class. The row layout must therefore contain all six.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseReviewStatus = Utils.findRequiredViewAsType(source, R.id.tv_course_review_status, "field 'tvCourseReviewStatus'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
    target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", Button.class);
    target.btnSeeDetails = Utils.findRequiredViewAsType(source, R.id.btn_see_details, "field 'btnSeeDetails'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeworkAdapter.CompleteVH target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvCourseReviewStatus = null;
    target.tvChapterName = null;
    target.tvSubmitTime = null;
    target.btnSubscribe = null;
    target.btnSeeDetails = null;
  }
}
