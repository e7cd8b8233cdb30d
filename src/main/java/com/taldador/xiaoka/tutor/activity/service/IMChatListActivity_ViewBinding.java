/*
 * Connects IMChatListActivity's annotated fields to views found under a root view and sends ivBack
 * clicks to target.onClick. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the fields and the click listener and works only once; a second call throws
 * IllegalStateException.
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

public class IMChatListActivity_ViewBinding implements Unbinder {
  public IMChatListActivity target;

  public View ivBackView;

  @UiThread
  public IMChatListActivity_ViewBinding(IMChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMChatListActivity_ViewBinding(final IMChatListActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the required view is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcyChat = Utils.findRequiredViewAsType(source, R.id.rcy_chat, "field 'rcyChat'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emtyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emtyView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails on the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcyChat = null;
    target.refreshLayout = null;
    target.emtyView = null;

    // Removed through the kept view reference, because target.ivBack has just been set to null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
