/*
 * Connects PersonalDataActivity to its layout. The constructor looks up each bound id under the
 * given root view, assigns it to the activity's field, and routes clicks on the back button and
 * the five rows to the activity's onClick. unbind undoes both, clearing the fields and removing
 * the listeners from the views it kept. A missing view, or one of the wrong type, fails during
 * lookup with the message given next to its id.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private PersonalDataActivity target;

  /**
   * The clickable views are kept in their own fields so unbind can remove their listeners after
   * the activity's fields are cleared.
   */
  private View ivBackView;

  private View relHeadImgView;

  private View relNicknameView;

  private View relGenderView;

  private View relBirthdayView;

  private View relAreaView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable id is fetched as a plain View, cast for the field, and then given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same onClick, which switches on the clicked view's id.
        target.onClick(clicked);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_head_img, "field 'relHeadImg' and method 'onClick'");
    target.relHeadImg = Utils.castView(view, R.id.rel_head_img, "field 'relHeadImg'", RelativeLayout.class);
    relHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_nickname, "field 'relNickname' and method 'onClick'");
    target.relNickname = Utils.castView(view, R.id.rel_nickname, "field 'relNickname'", RelativeLayout.class);
    relNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_gender, "field 'relGender' and method 'onClick'");
    target.relGender = Utils.castView(view, R.id.rel_gender, "field 'relGender'", RelativeLayout.class);
    relGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_birthday, "field 'relBirthday' and method 'onClick'");
    target.relBirthday = Utils.castView(view, R.id.rel_birthday, "field 'relBirthday'", RelativeLayout.class);
    relBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_area, "field 'relArea' and method 'onClick'");
    target.relArea = Utils.castView(view, R.id.rel_area, "field 'relArea'", RelativeLayout.class);
    relAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.headImg = null;
    target.relHeadImg = null;
    target.tvNickname = null;
    target.relNickname = null;
    target.tvGender = null;
    target.relGender = null;
    target.tvBirthday = null;
    target.relBirthday = null;
    target.tvArea = null;
    target.relArea = null;

    // Removing the listeners drops their references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    relHeadImgView.setOnClickListener(null);
    relHeadImgView = null;
    relNicknameView.setOnClickListener(null);
    relNicknameView = null;
    relGenderView.setOnClickListener(null);
    relGenderView = null;
    relBirthdayView.setOnClickListener(null);
    relBirthdayView = null;
    relAreaView.setOnClickListener(null);
    relAreaView = null;
  }
}
