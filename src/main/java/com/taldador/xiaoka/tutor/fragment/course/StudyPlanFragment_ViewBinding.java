/*
 * Binds the study plan fragment's view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in source and assigns it to the matching target field
 * with the expected type, failing if a required view is missing or of another type. unbind is
 * meant to run once, after which every bound field on the target is null.
 */
package com.taldador.xiaoka.tutor.fragment.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class StudyPlanFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as already cleared.
   */
  public StudyPlanFragment target;

  @UiThread
  public StudyPlanFragment_ViewBinding(StudyPlanFragment target, View source) {
    this.target = target;

    target.tvTodayTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTime, "field 'tvTodayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tvTotalDay, "field 'tvTotalDay'", TextView.class);
    target.tvTodayTime_t = Utils.findRequiredViewAsType(source, R.id.tvTodayTime_t, "field 'tvTodayTime_t'", TextView.class);
    target.tvTotalTime_t = Utils.findRequiredViewAsType(source, R.id.tvTotalTime_t, "field 'tvTotalTime_t'", TextView.class);
    target.tvTotalDay_t = Utils.findRequiredViewAsType(source, R.id.tvTotalDay_t, "field 'tvTotalDay_t'", TextView.class);
    target.linerTime = Utils.findRequiredViewAsType(source, R.id.linerTime, "field 'linerTime'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayTime = null;
    target.tvTotalTime = null;
    target.tvTotalDay = null;
    target.tvTodayTime_t = null;
    target.tvTotalTime_t = null;
    target.tvTotalDay_t = null;
    target.linerTime = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.nestScroll = null;
    target.emptyView = null;
  }
}
