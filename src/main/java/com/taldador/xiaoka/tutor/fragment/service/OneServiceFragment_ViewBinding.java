/*
 * Attaches a OneServiceFragment to its inflated layout. The constructor finds three required views
 * by id, casts them and assigns them to the fragment's fields. unbind clears those fields and,
 * because it also drops its target, throws if called a second time.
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

public class OneServiceFragment_ViewBinding implements Unbinder {
  public OneServiceFragment target;

  @UiThread
  public OneServiceFragment_ViewBinding(OneServiceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneServiceFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
