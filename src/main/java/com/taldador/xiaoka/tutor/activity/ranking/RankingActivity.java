/*
 * Ranking screen with two tabs, each holding a MonthlyFragment: tab index 0 shows type 1 and index
 * 1 shows type 2. A tab click switches the pager and posts a SwitchRankingFragmentEvent. The
 * fragments reply with MyRankingInfoEvent, which myRankingInfo draws into the monthly or the
 * cumulative card only when it matches the selected tab. RankingBannerPresenter supplies the
 * header banner and the showReward flag that is later handed to RewardDialog. initParams registers
 * for events and finds both cards.
 */
package com.taldador.xiaoka.tutor.activity.ranking;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.entity.RankingBanner;
import com.taldador.xiaoka.tutor.entity.event.MyRankingInfoEvent;
import com.taldador.xiaoka.tutor.entity.event.SwitchRankingFragmentEvent;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;

import app.common.ImageLoader;
import app.config.constant.TabKeys;
import app.core.tutor.main.dialog.RewardDialog;
import app.tutor.presenter.RankingBannerPresenter;
import app.user.profile.view.RankingBannerView;
import app.tutor.tab.CourseTabAdapter;
import com.gyf.immersionbar.ImmersionBar;
import lib.app.feature.tutor.track.TrackManager;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
public class RankingActivity extends XBaseActivity<RankingBannerPresenter> implements RankingBannerView {

  @BindView(R.id.tvTitle)
  public TextView tvTitle;
  @BindView(R.id.ivRankingBg)
  public ImageView ivRankingBg;
  @BindView(R.id.appBarLayout)
  public AppBarLayout appBarLayout;
  @BindView(R.id.magicIndicator)
  public MagicIndicator magicIndicator;
  @BindView(R.id.viewPager)
  public NoScrollViewPager mViewPager;
  @BindView(R.id.rlViewRanking)
  public RelativeLayout rlViewRanking;
  @BindView(R.id.llRanking)
  public LinearLayout llRanking;
  @BindView(R.id.llGrandTotal)
  public LinearLayout llGrandTotal;

  /**
   * This is the selected tab, 0 for monthly and 1 for cumulative, and only tab clicks change it.
   */
  public int tabIndex = 0;
  public List<String> titles;
  public SparseArray<Fragment> fragments;
  public FixedFragmentAdapter pagerAdapter;

  public View rankingView;
  public ImageView rankingIcon;
  public TextView rankingText;
  public RoundedImageView headImage;
  public TextView userNameText;
  public TextView dayCountText;
  public TextView dayText;

  public View grandTotalView;
  public ImageView grandTotalIcon;
  public TextView grandTotalRankText;
  public RoundedImageView grandTotalHeadImage;
  public TextView grandTotalUserName;
  public TextView grandTotalDayCount;
  public TextView grandTotalDayText;

  public boolean monthlyShown = false;
  public boolean grandTotalShown = false;

  /**
   * The value is copied from the banner result. It stays false if the dialog is built before a
   * banner arrives.
   */
  public boolean showReward = false;
  public RewardDialog rewardDialog = null;

  @Override
  public void initViews() {
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title shows only when the app bar is fully collapsed, which is when the absolute
        // offset equals the total scroll range.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
          tvTitle.setVisibility(View.VISIBLE);
        } else {
          tvTitle.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  @Override
  public void initParams(Bundle savedInstanceState) {
    registerEventBus();

    rankingView = findViewById(R.id.viewRanking);
    // Both cards use the same child ids, so each lookup has to go through that card's own view
    // instead of the whole activity.
    rankingIcon = rankingView.findViewById(R.id.ivRanking);
    rankingText = rankingView.findViewById(R.id.tvRanking);
    headImage = rankingView.findViewById(R.id.imgHead);
    userNameText = rankingView.findViewById(R.id.tvUserName);
    dayCountText = rankingView.findViewById(R.id.tvDayCount);
    dayText = rankingView.findViewById(R.id.tvDay);

    rankingText.setTextColor(getResources().getColor(R.color.white));
    userNameText.setTextColor(getResources().getColor(R.color.white));
    dayCountText.setTextColor(getResources().getColor(R.color.white));
    dayText.setTextColor(getResources().getColor(R.color.white99));

    grandTotalView = findViewById(R.id.viewGrandTotal);
    grandTotalIcon = grandTotalView.findViewById(R.id.ivRanking);
    grandTotalRankText = grandTotalView.findViewById(R.id.tvRanking);
    grandTotalHeadImage = grandTotalView.findViewById(R.id.imgHead);
    grandTotalUserName = grandTotalView.findViewById(R.id.tvUserName);
    grandTotalDayCount = grandTotalView.findViewById(R.id.tvDayCount);
    grandTotalDayText = grandTotalView.findViewById(R.id.tvDay);

    grandTotalRankText.setTextColor(getResources().getColor(R.color.white));
    grandTotalUserName.setTextColor(getResources().getColor(R.color.white));
    grandTotalDayCount.setTextColor(getResources().getColor(R.color.white));
    grandTotalDayText.setTextColor(getResources().getColor(R.color.white99));
  }

  @Override
  public void initData() {
    // The local background shows first. showRankingBanner later swaps in the banner image, keeping this
    // one as placeholder.
    ImageLoader.loadResource(this, R.drawable.ic_ranking_bg, ivRankingBg);
    titles = new ArrayList<>();
    titles.add("月度排行榜");
    titles.add("累计排行榜");
    setupTabs();
    setupFragments();
    presenter.loadRankingBanners();
    presenter.collectPageAccess(new ColletPageAccessBean(TabKeys.TAB_LEADERBOARD, "2"));
  }

  @Override
  public void initStatusBar() {
    ImmersionBar.with(this)
        .transparentStatusBar()
        .statusBarDarkFont(false)
        .fitsSystemWindows(false)
        .init();

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void myRankingInfo(MyRankingInfoEvent event) {
    if (event == null) {
      return;
    }

    // Events whose type does not match the current tab are dropped. This stops the hidden
    // fragment's loads from overwriting the visible card.
    if (tabIndex == 0 && event.getType() == 1) {
      hideRankingCards();
      llRanking.setVisibility(View.VISIBLE);
      monthlyShown = true;
      bindRankingInfo(rankingIcon, rankingText, headImage, userNameText, dayCountText, event);
    } else if (tabIndex == 1 && event.getType() == 2) {
      hideRankingCards();
      llGrandTotal.setVisibility(View.VISIBLE);
      grandTotalShown = true;
      bindRankingInfo(grandTotalIcon, grandTotalRankText, grandTotalHeadImage, grandTotalUserName, grandTotalDayCount, event);
    }
  }

  private void bindRankingInfo(ImageView rankingIcon, TextView rankingText, ImageView headImage,
      TextView userName, TextView dayCount, MyRankingInfoEvent event) {
    // The medal icon and the rank text both start hidden, and the switch then shows exactly one of
    // them.
    rankingIcon.setVisibility(View.INVISIBLE);
    rankingText.setVisibility(View.INVISIBLE);
    int ranking = event.getRanking();
    switch (ranking) {
      case 1:
        rankingIcon.setVisibility(View.VISIBLE);
        rankingIcon.setImageResource(R.drawable.ic_no1);
        break;
      case 2:
        rankingIcon.setVisibility(View.VISIBLE);
        rankingIcon.setImageResource(R.drawable.ic_no2);
        break;
      case 3:
        rankingIcon.setVisibility(View.VISIBLE);
        rankingIcon.setImageResource(R.drawable.ic_no3);
        break;
      default:
        rankingText.setVisibility(View.VISIBLE);
        String text = String.valueOf(ranking);
        // Example: a rank of 1500 shows "1000+", a rank of 0 or below shows "-", and 42 shows
        // "42".
        if (ranking > 1000) {
          text = "1000+";
        } else if (ranking <= 0) {
          text = "-";
        }
        rankingText.setText(text);
        break;
    }

    ImageLoader.load(this, event.getHeadImgUrl(), headImage);
    userName.setText(event.getNickname());
    dayCount.setText(event.getClockDays() + "");
  }

  private void hideRankingCards() {
    llRanking.setVisibility(View.GONE);
    llGrandTotal.setVisibility(View.GONE);
  }

  @OnClick({R.id.ivBack, R.id.tvRankingUp})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        finish();
        break;
      case R.id.tvRankingUp:
        showRewardDialog();
        break;
    }
  }

  private void showRewardDialog() {
    // Only one dialog exists at a time. The dialog and its page event are created only when none
    // exists, and the close listener drops the dialog so the next click builds a fresh one with
    // the current showReward.
    if (rewardDialog == null) {
      TrackManager.getInstance().recordPageEvent("leaderboarddescription", "leaderboard", "");
      rewardDialog = new RewardDialog(this, showReward);
      rewardDialog.setOnCloseListener(new RewardDialog.OnCloseListener() {
        @Override
        public void onClose() {
          if (rewardDialog != null) {
            rewardDialog = null;
          }
        }
      });
    }
    // The isShowing check stops show from running again on a dialog that is already open.
    if (rewardDialog != null && !rewardDialog.isShowing()) {
      rewardDialog.show();
    }
  }

  private void setupTabs() {
    // 初始化
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setScrollPivotX(0.65f);
    commonNavigator.setAdjustMode(true);
    CourseTabAdapter tabAdapter = new CourseTabAdapter(titles, true, getResources().getColor(R.color.color_text), getResources().getColor(R.color.app_theme_color), new CourseTabAdapter.OnTabClickListener() {
      @Override
      public void onTabClick(int index) {
        // Selecting the current tab again returns early, so no tracking event or reload fires.
        if (tabIndex == index) {
          return;
        }

        tabIndex = index;
        if (tabIndex == 0) {
          TrackManager.getInstance().recordEvent("Monthlyleaderboard", "");
        } else {
          TrackManager.getInstance().recordEvent("Totalleaderboard", "");
        }
        hideRankingCards();
        if (tabIndex == 0) {
          llRanking.setVisibility(View.VISIBLE);
          // The event asks the matching fragment to reload its board from page 1. The card stays
          // visible with its earlier data until a new MyRankingInfoEvent arrives.
          EventBus.getDefault().post(new SwitchRankingFragmentEvent(1, 0));
        } else if (tabIndex == 1) {
          llGrandTotal.setVisibility(View.VISIBLE);
          EventBus.getDefault().post(new SwitchRankingFragmentEvent(2, 1));
        }
        // Passing false switches pages without the scroll animation.
        mViewPager.setCurrentItem(index, false);
      }
    });
    commonNavigator.setAdapter(tabAdapter);
    magicIndicator.setNavigator(commonNavigator);
    ViewPagerHelper.bind(magicIndicator, mViewPager);
  }

  private void setupFragments() {
    fragments = new SparseArray<>();
    // Both tabs use the same fragment class and differ only in the type argument.
    fragments.put(0, MonthlyFragment.newInstance(1));
    fragments.put(1, MonthlyFragment.newInstance(2));
    pagerAdapter = new FixedFragmentAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(pagerAdapter);
    // 加载完所有fragment
    mViewPager.setOffscreenPageLimit(fragments.size());
  }

  @Override
  public RankingBannerPresenter createPresenter() {
    return new RankingBannerPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ranking;
  }

  @Override
  public void showRankingBanner(Object result) {
    // Any other result type is ignored, which leaves the local background and showReward as they
    // were.
    if (result instanceof RankingBanner) {
      RankingBanner banner = (RankingBanner) result;
      showReward = banner.isShowReward();
      ImageLoader.loadWithPlaceholder(this, banner.getBanner(), ivRankingBg, R.drawable.ic_ranking_bg);
    }
  }
}
