/*
 * Binds SubscribeTimeActivity's views by id from a root view, which is the window's decor view by
 * default, and stores them in the activity's public fields. It also routes clicks on the back icon
 * to target.onClick through a debouncing listener. unbind clears those fields and the listener,
 * and it works once: a second call throws IllegalStateException.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;

public class SubscribeTimeActivity_ViewBinding implements Unbinder {
    public SubscribeTimeActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's field is cleared.
     */
    public View ivBackView;

    @UiThread
    public SubscribeTimeActivity_ViewBinding(SubscribeTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeTimeActivity_ViewBinding(final SubscribeTimeActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookup throws if the layout lacks this id, so the layout must contain
        // every bound view.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
        target.rvSubscribe = Utils.findRequiredViewAsType(source, R.id.rv_subscribe, "field 'rvSubscribe'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubscribeTimeActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rvCalendar = null;
        target.rvSubscribe = null;
        target.refreshLayout = null;
        target.emptyView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
