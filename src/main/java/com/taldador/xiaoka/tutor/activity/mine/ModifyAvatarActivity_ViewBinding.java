/*
 * Looks up the back button, title, large avatar image and modify button under a root view and
 * stores them in a ModifyAvatarActivity's fields. Both buttons get debouncing listeners that call
 * the same onClick method, which chooses its action by view id. The raw button views are kept so
 * that unbind can detach those listeners after clearing the activity's fields, and unbind may run
 * only once.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;

public class ModifyAvatarActivity_ViewBinding implements Unbinder {
  public ModifyAvatarActivity activity;

  public View ivBackView;

  public View btnModifyAvatarView;

  @UiThread
  public ModifyAvatarActivity_ViewBinding(ModifyAvatarActivity activity) {
    // Uses the window's decor view as the search root, so the views must already be inflated into
    // the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAvatarActivity_ViewBinding(ModifyAvatarActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.imgHeadBig = Utils.findRequiredViewAsType(source, R.id.img_head_big, "field 'imgHeadBig'", ImageView.class);
    // Errors from findRequiredView or castView quote this description if the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_modify_avatar, "field 'btnModifyAvatar' and method 'onClick'");
    activity.btnModifyAvatar = Utils.castView(view, R.id.btn_modify_avatar, "field 'btnModifyAvatar'", Button.class);
    btnModifyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAvatarActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the activity first marks this binding as spent, so a later unbind throws above.
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;
    activity.imgHeadBig = null;
    activity.btnModifyAvatar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnModifyAvatarView.setOnClickListener(null);
    btnModifyAvatarView = null;
  }
}
