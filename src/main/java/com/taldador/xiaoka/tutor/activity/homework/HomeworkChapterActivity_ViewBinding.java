/*
 * Binds the homework chapter screen's title bar, list, refresh layout, empty view and confirm text
 * to the activity's fields by looking up each id in a root view. Taps on the confirm text go to
 * the activity's onClick through a debouncing listener. unbind reverses this by clearing the
 * fields and removing that listener, and it may run once per binding.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.view.View;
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
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;

public class HomeworkChapterActivity_ViewBinding implements Unbinder {
  public HomeworkChapterActivity target;

  /**
   * The confirm view is kept here so unbind can still detach its click listener after the
   * activity's tvConfirm field has been nulled.
   */
  public View tvConfirmView;

  @UiThread
  public HomeworkChapterActivity_ViewBinding(HomeworkChapterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content, and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkChapterActivity_ViewBinding(final HomeworkChapterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TzTitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyStateView.class);
    // One lookup serves both the field and the click handler. findRequiredView fails with this
    // description if the id is missing, and castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkChapterActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
