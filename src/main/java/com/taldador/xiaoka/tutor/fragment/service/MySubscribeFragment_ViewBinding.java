/*
 * Attaches a MySubscribeFragment to its inflated layout. The constructor looks up four required
 * views by id, casts each to its expected type and stores it in the matching fragment field.
 * unbind releases those fields again and may run only once per binder.
 */
package com.taldador.xiaoka.tutor.fragment.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class MySubscribeFragment_ViewBinding implements Unbinder {
  public MySubscribeFragment target;

  @UiThread
  public MySubscribeFragment_ViewBinding(MySubscribeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.rvSubscribe = Utils.findRequiredViewAsType(source, R.id.rv_subscribe, "field 'rvSubscribe'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before the fragment's fields, so both sides end up
    // released.
    this.target = null;

    target.refreshLayout = null;
    target.rvCalendar = null;
    target.rvSubscribe = null;
    target.emptyView = null;
  }
}
