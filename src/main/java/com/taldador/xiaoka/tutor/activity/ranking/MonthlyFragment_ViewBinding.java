/*
 * Finds MonthlyFragment's list, scroll container, refresh layout and empty-data layout inside a
 * source view and stores them in the fragment's fields. No click listeners are attached, so unbind
 * only has fields to clear. There is no one-argument constructor, so the caller must pass in the
 * view to search. unbind may run only once.
 */
package com.taldador.xiaoka.tutor.activity.ranking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.tutor.R;

public class MonthlyFragment_ViewBinding implements Unbinder {
  public MonthlyFragment target;

  @UiThread
  public MonthlyFragment_ViewBinding(MonthlyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyData = Utils.findRequiredViewAsType(source, R.id.emptyData, "field 'emptyData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyFragment target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nestScroll = null;
    target.mRefreshLayout = null;
    target.emptyData = null;
  }
}
