/*
 * Wires an InCompleteVH to its row views. The constructor fills three holder fields by looking up
 * ids in the source view. unbind nulls those fields and releases the holder, and it works only
 * once.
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

public class CourseHomeworkAdapter$InCompleteVH_ViewBinding implements Unbinder {
  public CourseHomeworkAdapter.InCompleteVH target;

  @UiThread
  public CourseHomeworkAdapter$InCompleteVH_ViewBinding(CourseHomeworkAdapter.InCompleteVH target,
      View source) {
    this.target = target;

    // Both text lookups and the button lookup throw if the id is missing from the source view or
    // the view has a different class.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btnGo'", Button.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvChapterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeworkAdapter.InCompleteVH target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.btnGo = null;
    target.tvChapterName = null;
  }
}
