/*
 * Sets and clears the tv field of CommentListAdapter.HeaderViewHolder; ButterKnife.bind finds this
 * class by its name.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CommentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.HeaderViewHolder target;

  @UiThread
  public CommentListAdapter$HeaderViewHolder_ViewBinding(CommentListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Looks up R.id.tv in the inflated row and casts it to TextView. The quoted field name is used
    // in the error if the view is missing.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
