/*
 * Connects the three views of CourseHomeworkFragment's layout to its fields and clears them again.
 * The constructor looks up each view in source by id. findRequiredViewAsType fails at once if a
 * view is missing or has another type, and its message names the field. unbind nulls the fields
 * and the stored target, so a second call throws.
 */
package com.taldador.xiaoka.tutor.fragment.homework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class CourseHomeworkFragment_ViewBinding implements Unbinder {
    public CourseHomeworkFragment target;

    @UiThread
    public CourseHomeworkFragment_ViewBinding(CourseHomeworkFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseHomeworkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
