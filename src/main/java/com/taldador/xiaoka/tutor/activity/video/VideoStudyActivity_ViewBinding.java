/*
 * Binds a VideoStudyActivity's views to its fields with ButterKnife helpers, and sends clicks on
 * three of them to the activity's single onClick(View) handler. The constructor looks up every
 * required view by id under the source view, which is the window's decor view when only the
 * activity is given. It casts each view to its field's type and keeps its own reference to each
 * clickable view. unbind() nulls the activity's view fields and detaches the click listeners; it
 * may be called once, and a second call throws.
 */
package com.taldador.xiaoka.tutor.activity.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.playerlib.CCVideoViewPlayer;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.ImageViewDrag;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoStudyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null means the bindings have already been
   * released.
   */
  public VideoStudyActivity target;

  /**
   * Kept here so unbind() can still remove the click listener after the activity's own field has
   * been nulled.
   */
  public View hideCourseView;

  public View backView;

  public View startPlayView;

  @UiThread
  public VideoStudyActivity_ViewBinding(VideoStudyActivity target) {
    // Uses the window's decor view as the root, so every id lookup below searches the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoStudyActivity_ViewBinding(final VideoStudyActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same instance is
    // cast, stored and given its listener.
    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type, so a layout that drops one of these ids fails at bind time.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emptyView'", EmptyStateView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.toolbar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // All three listeners call the same target.onClick, which must tell the buttons apart by the
    // view it is passed; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_start_play, "field 'tvStartPlay' and method 'onClick'");
    target.tvStartPlay = Utils.castView(view, R.id.toolbar_start_play, "field 'tvStartPlay'", TextView.class);
    startPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.videoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'videoParent'", FrameLayout.class);
    target.ccVideoView = Utils.findRequiredViewAsType(source, R.id.cc_video_view, "field 'ccVideoView'", CCVideoViewPlayer.class);
    target.linerCatalog = Utils.findRequiredViewAsType(source, R.id.liner_catalog, "field 'linerCatalog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_course, "field 'tvHideCourse' and method 'onClick'");
    target.tvHideCourse = Utils.castView(view, R.id.tv_hide_course, "field 'tvHideCourse'", TextView.class);
    hideCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyCatalog = Utils.findRequiredViewAsType(source, R.id.recy_ver_catalog, "field 'recyCatalog'", RecyclerView.class);
    target.ivOneService = Utils.findRequiredViewAsType(source, R.id.iv_one_service, "field 'ivOneService'", ImageViewDrag.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStudyActivity target = this.target;
    // Because target is cleared right after this check, a second unbind() reaches this exception
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view hierarchy once the bindings
    // are released.
    target.emptyView = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.relTitle = null;
    target.ivBack = null;
    target.tvStartPlay = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.videoParent = null;
    target.ccVideoView = null;
    target.linerCatalog = null;
    target.tvHideCourse = null;
    target.recyCatalog = null;
    target.ivOneService = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // above.
    backView.setOnClickListener(null);
    backView = null;
    startPlayView.setOnClickListener(null);
    startPlayView = null;
    hideCourseView.setOnClickListener(null);
    hideCourseView = null;
  }
}
