/*
 * Looks up the my-homework screen's list, refresh layout and empty view by id in a root view and
 * stores them in the activity's fields. unbind sets them to null again and throws if it is called
 * a second time. No click listeners are attached, so unbind has only fields to clear.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class MyHomeworkActivity_ViewBinding implements Unbinder {
  public MyHomeworkActivity target;

  @UiThread
  public MyHomeworkActivity_ViewBinding(MyHomeworkActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeworkActivity_ViewBinding(MyHomeworkActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHomeworkActivity target = this.target;
    // The first call cleared target, so a repeated unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
