/*
 * ButterKnife binding for HomeActivity. The constructor looks up the frame, four LottieTabView
 * tabs and the tab bar in the given view, assigns them to the activity's fields, and routes each
 * tab's clicks to target.onClick. unbind reverses this by clearing the fields and listeners, and
 * it may be called only once.
 */
package com.taldador.xiaoka.tutor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.LottieTabView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as cleared.
   */
  public HomeActivity target;

  /**
   * Each tab view is kept so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  public View tabStudyView;

  public View tabCourseView;

  public View tabServiceView;

  public View tabMineView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.homeFl = Utils.findRequiredViewAsType(source, R.id.homeFl, "field 'homeFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_study, "field 'tabStudy' and method 'onClick'");
    target.tabStudy = Utils.castView(view, R.id.tab_study, "field 'tabStudy'", LottieTabView.class);
    tabStudyView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // debounced, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_course, "field 'tabCourse' and method 'onClick'");
    target.tabCourse = Utils.castView(view, R.id.tab_course, "field 'tabCourse'", LottieTabView.class);
    tabCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_service, "field 'tabService' and method 'onClick'");
    target.tabService = Utils.castView(view, R.id.tab_service, "field 'tabService'", LottieTabView.class);
    tabServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "field 'tabMinde' and method 'onClick'");
    target.tabMinde = Utils.castView(view, R.id.tab_mine, "field 'tabMinde'", LottieTabView.class);
    tabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeFl = null;
    target.tabStudy = null;
    target.tabCourse = null;
    target.tabService = null;
    target.tabMinde = null;
    target.tabLayout = null;

    tabStudyView.setOnClickListener(null);
    tabStudyView = null;
    tabCourseView.setOnClickListener(null);
    tabCourseView = null;
    tabServiceView.setOnClickListener(null);
    tabServiceView = null;
    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
