/*
 * Connects the catalog fragment's view fields to views looked up under source, and routes clicks
 * on the all-courses text and the work panel to target.onClick through debouncing listeners. Every
 * lookup is required, so a layout missing one of these ids fails with an exception during
 * construction. unbind works once: it nulls the fragment's view fields, removes both click
 * listeners and drops the target, and a second call throws.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CourseCatalogFragment_ViewBinding implements Unbinder {
  public CourseCatalogFragment target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  public View allCourseView;

  public View consWorkView;

  @UiThread
  public CourseCatalogFragment_ViewBinding(final CourseCatalogFragment target, View source) {
    this.target = target;

    View view;
    // tv_all_course serves both as the tvAllCourse field and as a click source, so it is looked up
    // once and reused.
    view = Utils.findRequiredView(source, R.id.tv_all_course, "field 'tvAllCourse' and method 'onClick'");
    target.tvAllCourse = Utils.castView(view, R.id.tv_all_course, "field 'tvAllCourse'", TextView.class);
    allCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgWorkBg = Utils.findRequiredViewAsType(source, R.id.img_work_bg, "field 'imgWorkBg'", ImageView.class);
    target.tvWorkDesc = Utils.findRequiredViewAsType(source, R.id.tv_work_desc, "field 'tvWorkDesc'", TextView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", TextView.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.relCatalogTitle = Utils.findRequiredViewAsType(source, R.id.rel_catalog_title, "field 'relCatalogTitle'", RelativeLayout.class);
    // cons_work has no field in the fragment; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.cons_work, "method 'onClick'");
    consWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // Clearing target first makes any second unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCourse = null;
    target.recyclerView = null;
    target.imgWorkBg = null;
    target.tvWorkDesc = null;
    target.btnGo = null;
    target.tvTitleNum = null;
    target.relCatalogTitle = null;

    // Detaching listeners stops the views from keeping a reference to the fragment through the
    // click callbacks.
    allCourseView.setOnClickListener(null);
    allCourseView = null;
    consWorkView.setOnClickListener(null);
    consWorkView = null;
  }
}
