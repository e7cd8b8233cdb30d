/*
 * Binds RankingActivity's header image, app bar, title, tab indicator, pager and the two
 * ranking-card containers to the activity's fields. Clicks on the back button and on tvRankingUp
 * go to the activity's onClick, each through a DebouncingOnClickListener. The one-argument
 * constructor searches the activity window's decor view. The two clickable views are kept only in
 * this object and not on the activity, so unbind can still remove their listeners after it clears
 * the fields. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.taldador.xiaoka.tutor.activity.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankingActivity_ViewBinding implements Unbinder {
  public RankingActivity target;

  public View viewIvBack;

  public View viewTvRankingUp;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    target.ivRankingBg = Utils.findRequiredViewAsType(source, R.id.ivRankingBg, "field 'ivRankingBg'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.rlViewRanking = Utils.findRequiredViewAsType(source, R.id.rlViewRanking, "field 'rlViewRanking'", RelativeLayout.class);
    target.llRanking = Utils.findRequiredViewAsType(source, R.id.llRanking, "field 'llRanking'", LinearLayout.class);
    target.llGrandTotal = Utils.findRequiredViewAsType(source, R.id.llGrandTotal, "field 'llGrandTotal'", LinearLayout.class);
    // Only the click matters for this view, so it is fetched without a cast or a field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvRankingUp routes to the same onClick, which tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.tvRankingUp, "method 'onClick'");
    viewTvRankingUp = view;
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
    RankingActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRankingBg = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.rlViewRanking = null;
    target.llRanking = null;
    target.llGrandTotal = null;

    // The listeners are removed through the stored views because the activity keeps no field for
    // either of them.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRankingUp.setOnClickListener(null);
    viewTvRankingUp = null;
  }
}
