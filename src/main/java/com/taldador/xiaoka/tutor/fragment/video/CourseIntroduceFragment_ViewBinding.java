/*
 * Assigns each of the introduction fragment's nine view fields from views found under source.
 * Every lookup is required, so a layout missing one id throws during construction. No click
 * listeners are set. unbind nulls every field and drops the target, and a second call throws.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;

public class CourseIntroduceFragment_ViewBinding implements Unbinder {
  public CourseIntroduceFragment target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(CourseIntroduceFragment target, View source) {
    this.target = target;

    // The cast type given for each view must match the field's type, or the lookup throws.
    target.recyTag = Utils.findRequiredViewAsType(source, R.id.recy_Tag, "field 'recyTag'", RecyclerView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundedImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail right away.
    this.target = null;

    target.recyTag = null;
    target.tvTeacherName = null;
    target.tvIntroduction = null;
    target.tvLevel = null;
    target.imgHeader = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.nestScroll = null;
  }
}
