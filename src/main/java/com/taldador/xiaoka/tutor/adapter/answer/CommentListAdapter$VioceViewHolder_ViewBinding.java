/*
 * Sets and clears the three view fields of CommentListAdapter.VioceViewHolder; ButterKnife.bind
 * finds this class by its name.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CommentListAdapter$VioceViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.VioceViewHolder target;

  @UiThread
  public CommentListAdapter$VioceViewHolder_ViewBinding(CommentListAdapter.VioceViewHolder target,
      View source) {
    this.target = target;

    // All three lookups are required: a missing id or a wrong view class in the voice layout fails
    // here, naming the quoted field. viewVioce is cast to ImageView.
    target.viewVioce = Utils.findRequiredViewAsType(source, R.id.view_vioce, "field 'viewVioce'", ImageView.class);
    target.tvVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_vioce_time, "field 'tvVioceTime'", TextView.class);
    target.linerVioce = Utils.findRequiredViewAsType(source, R.id.liner_vioce, "field 'linerVioce'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.VioceViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled so the holder releases every view it bound.
    target.viewVioce = null;
    target.tvVioceTime = null;
    target.linerVioce = null;
  }
}
