/*
 * Binds the fragment's three annotated view fields to views found by id in a source view, and
 * clears them on unbind. findRequiredViewAsType throws if an id is missing or the view has the
 * wrong type. unbind nulls the fragment reference first, so it works once and a second call
 * throws.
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

public class ServiceRecordFragment_ViewBinding implements Unbinder {
  public ServiceRecordFragment fragment;

  @UiThread
  public ServiceRecordFragment_ViewBinding(ServiceRecordFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRecordFragment fragment = this.fragment;
    // The check means a second unbind fails fast.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.refreshLayout = null;
    fragment.emptyView = null;
  }
}
