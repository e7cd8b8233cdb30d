/*
 * Sets and clears the imgCommentPicture field of CommentListAdapter.ImgViewHolder;
 * ButterKnife.bind finds this class by its name.
 */
package com.taldador.xiaoka.tutor.adapter.answer;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class CommentListAdapter$ImgViewHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.ImgViewHolder target;

  @UiThread
  public CommentListAdapter$ImgViewHolder_ViewBinding(CommentListAdapter.ImgViewHolder target,
      View source) {
    this.target = target;

    // Looks up R.id.img_comment_picture and casts it to ImageView. The quoted field name appears
    // in the error if the view is missing.
    target.imgCommentPicture = Utils.findRequiredViewAsType(source, R.id.img_comment_picture, "field 'imgCommentPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ImgViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCommentPicture = null;
  }
}
