/*
 * Sets and clears the tvCommentText field of CommentListAdapter.TextViewHolder; ButterKnife.bind
 * finds this class by its name.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CommentListAdapter$TextViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.TextViewHolder target;

  @UiThread
  public CommentListAdapter$TextViewHolder_ViewBinding(CommentListAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    // Looks up R.id.tv_comment_text and casts it to TextView. The quoted field name appears in the
    // error if the view is missing.
    target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.TextViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentText = null;
  }
}
