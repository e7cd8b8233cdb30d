/*
 * Runs the course video study screen: a player in a collapsing app bar above three tabs (intro,
 * catalog, materials), plus a catalog panel that slides in over the page. The presenter loads
 * course detail, and the result is posted as a sticky VideoDetailEvent. Levels then arrive as
 * CourseLevelBean events that switch the playing video, and CatalogEvent messages feed or show the
 * catalog tree. While the activity is between onResume and onStop, a Timer submits a learning
 * report every minute, and a near-end player callback reports the level as finished. Rotation
 * moves the player view between its portrait slot and the content root for full screen.
 */
package com.taldador.xiaoka.tutor.activity.video;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.playerlib.CCVideoViewPlayer;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.FixedFragmentAdapter;
import com.taldador.xiaoka.tutor.adapter.node.CourseNodeTreeAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.ImageViewDrag;
import com.taldador.xiaoka.tutor.customview.NoScrollViewPager;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.taldador.xiaoka.tutor.entity.PopBoxBean;
import com.taldador.xiaoka.tutor.entity.event.CatalogEvent;
import com.taldador.xiaoka.tutor.entity.event.NoticeCatalogEvent;
import com.taldador.xiaoka.tutor.entity.event.VideoDetailEvent;
import com.taldador.xiaoka.tutor.entity.event.VideoSendStateEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.request.ColletPageAccessBean;
import com.taldador.xiaoka.tutor.entity.request.CommonParamBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;
import com.taldador.xiaoka.tutor.entity.study.CourseDetailBean;
import com.taldador.xiaoka.tutor.entity.study.CourseLevelBean;
import com.taldador.xiaoka.tutor.entity.study.node.CourseRootNode;
import com.taldador.xiaoka.tutor.fragment.video.CourseCatalogFragment;
import com.taldador.xiaoka.tutor.fragment.video.CourseIntroduceFragment;
import com.taldador.xiaoka.tutor.fragment.video.CourseMaterialsFragment;

import app.common.AppPrefs;
import app.config.constant.TabKeys;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.tab.CourseTabAdapter;
import app.tutor.tree.ChildNodeProvider;
import app.shared.tutor.main.dialog.ClockInDialog;
import app.dialog.CommonDialog;
import app.shared.tutor.main.dialog.PopBoxDialog;
import app.shared.tutor.main.dialog.ServiceDialog;
import app.tutor.presenter.ClockPresenter;
import app.user.profile.view.ClockView;
import com.blankj.utilcode.util.ActivityUtils;
import lib.app.feature.tutor.track.TrackManager;
import com.taldador.commonlib.utils.NetworkUtils;
import lib.player.core.util.AnimationUtil;
import lib.player.core.listener.SimpleAnimationListener;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ClockView, whose show* callbacks below take their data as Object and cast it to the
 * bean each one expects.
 */
public class VideoStudyActivity extends XBaseActivity<ClockPresenter> implements ClockView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_parent)
    FrameLayout videoParent;
    @BindView(R.id.toolbar_start_play)
    TextView tvStartPlay;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.cc_video_view)
    CCVideoViewPlayer ccVideoView;
    @BindView(R.id.toolbar_back)
    ImageView ivBack;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.emtyView)
    EmptyStateView emptyView;
    @BindView(R.id.liner_catalog)
    LinearLayout linerCatalog;
    @BindView(R.id.recy_ver_catalog)
    RecyclerView recyCatalog;
    @BindView(R.id.tv_hide_course)
    TextView tvHideCourse;
    @BindView(R.id.iv_one_service)
    ImageViewDrag ivOneService;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Keys 0, 1 and 2 match the order of tabTitles and the values activityIndex can hold.
     */
    private SparseArray<Fragment> fragments;
    private AppBarLayout.LayoutParams appBarParams;
    private View appBarChild;
    /**
     * Both values are recomputed on every offset callback; collapseThreshold is 70% of the range.
     */
    private double totalScrollRange;
    private double collapseThreshold;
    private CourseDetailBean courseDetail;
    /**
     * Kept as a field because the service dialog's click listener indexes into it after the dialog
     * is built.
     */
    private List<ServiceItemBean> serviceItems;
    /**
     * Filled from a CatalogEvent without showCatalog and handed to catalogAdapter as the same
     * list, so playing flags set by setPlayingLevel appear after notifyDataSetChanged.
     */
    private List<CourseRootNode> rootNodes;
    private CourseNodeTreeAdapter catalogAdapter;
    private ServiceDialog serviceDialog;
    private FixedFragmentAdapter pagerAdapter;
    private List<String> tabTitles;
    /**
     * Set by reportVideo; showVideoReported writes the finished state into it, so that must not
     * run before a level has arrived.
     */
    private CourseLevelBean currentLevel;
    /**
     * A value of 1 marks the current level finished; any other value makes back navigation ask for
     * confirmation and lets onNearEnd send a completion report.
     */
    private int videoState;
    private String goodsId = "";//商品包ID
    private String courseId = "";//课程包ID
    private String levelId = "";//小节ID
    private String chapterId = "";//课堂ID

    private Timer reportTimer;
    private TimerTask reportTask;
    /**
     * 60 * 1000 = 60000 ms, used as both the first delay and the period, so the first report goes
     * out one minute after onResume.
     */
    private long reportIntervalMs = 60 * 1000;
    /**
     * Becomes false in onPause and true again in onRestart; the delayed pause posted in onStop
     * reads it.
     */
    private boolean isVisible = true;
    private boolean isFullScreen;//是否全屏
    private int fixedHeight;//竖屏时视频区域高度
    /**
     * Captured just before a pop box pauses the video; both dialog close handlers resume playback
     * only when this is true.
     */
    private boolean wasPlaying = true;//是否正在播放
    /**
     * Both dialogs are created lazily and reset to null on dismiss, so the next request builds a
     * new instance.
     */
    private PopBoxDialog popBoxDialog = null;
    private ClockInDialog clockInDialog = null;

    /**
     * Also changed by tab clicks, and read in onRestart to decide whether to repost the video
     * state.
     */
    private int activityIndex = 0;//进入的是简介还是目录


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_study;
    }

    /**
     * 状态栏
     */
    @Override
    public void initStatusBar() {
        // Sets the portrait bar look; updateFullScreen later replaces it on each orientation
        // change.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.black)
                .navigationBarColor(android.R.color.white)
                .init();
    }

    @Override
    public ClockPresenter createPresenter() {
        return new ClockPresenter(this);
    }

    @Override
    public void initParams(Bundle bundle) {
        registerEventBus();
        // Without extras, goodsId and courseId stay empty and activityIndex stays 0, so
        // checkNetworkAndLoad later shows a toast instead of loading.
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getStringExtra("courseId");
            goodsId = getIntent().getStringExtra("goodsId");
            activityIndex = getIntent().getIntExtra("activityIndex", 0);
            // levelId is still empty at this point, so the recorded params carry only the goods
            // and course IDs.
            Logger.logErrorTagged("z", "-----indexFragment=" + activityIndex);
            //记录参数
            presenter.addComingCourse(new CommonParamBean(goodsId, courseId, levelId));
        }
    }

    @Override
    public void initViews() {
        // The app bar starts expanded, so the toolbar stays hidden until the offset listener
        // reveals it.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        // Maps the collapse offset to toolbar visibility and to the alpha of the toolbar and the
        // title bar.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (relTitle == null || toolbar == null) {
                    return;
                }
                totalScrollRange = appBarLayout.getTotalScrollRange();
                collapseThreshold = appBarLayout.getTotalScrollRange() * 0.7;
                // The offset i is 0 when fully expanded and grows more negative as the bar
                // collapses.
                if (i == 0) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setAlpha(0f);
                } else if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1f);
                } else if (Math.abs(i) < collapseThreshold) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setAlpha(0);
                    relTitle.setAlpha(0);
                } else if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                    toolbar.setVisibility(View.VISIBLE);
                    relTitle.setAlpha(1);
                } else if (Math.abs(i) < collapseThreshold) {
                    toolbar.setVisibility(View.GONE);
                    relTitle.setAlpha(0);
                } else if (Math.abs(i) >= totalScrollRange) {
                    toolbar.setVisibility(View.VISIBLE);
                    relTitle.setAlpha(1);
                } else if (Math.abs(i) < totalScrollRange) {
                    if (Math.abs(i) < totalScrollRange) {
                        toolbar.setVisibility(View.VISIBLE);
                        double alpha = Math.abs(i) / (double) totalScrollRange;
                        toolbar.setAlpha((float) alpha);
                        relTitle.setAlpha((float) alpha);
                    }
                }
            }
        });
        // initAppBarParams reads appBarChild, so this assignment must run before initVideoPlayer.
        appBarChild = appBarLayout.getChildAt(0);
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries the course detail request with the same goodsId.
                presenter.loadCourseDetail(goodsId);
            }
        });
        ivOneService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the service button until course detail has arrived and a goods ID is
                // known.
                if (null == courseDetail || TextUtils.isEmpty(goodsId)) {
                    return;
                }
                presenter.loadServiceItems(goodsId);
            }
        });
    }


    @Override
    public void initData() {
        // The title order must match the fragment keys in initViewPager.
        tabTitles = new ArrayList<>();
        tabTitles.add("简介");
        tabTitles.add("目录");
        tabTitles.add("资料");
        // Order matters: the indicator needs tabTitles, and checkNetworkAndLoad selects a page, so
        // the pager adapter must already be set.
        initVideoPlayer();
        initViewPager();
        initMagicIndicator();
        checkNetworkAndLoad();
        // The panel must start GONE, because toggleCatalog(true) does nothing unless it is GONE.
        linerCatalog.setVisibility(View.GONE);
        initCatalog();
        presenter.reportPageAccess(new ColletPageAccessBean(TabKeys.TAB_COURSE_DETAIL, "2"));
    }

    /**
     * 目录
     */
    private void initCatalog() {
        recyCatalog.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 16 dp transparent divider as spacing between catalog rows.
        recyCatalog.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(16.0F), getResources().getColor(R.color.transparent)));
        catalogAdapter = new CourseNodeTreeAdapter(new ChildNodeProvider.OnChildClickListener() {
            @Override
            public void onChildClick(String levelId, int lockState) {
                // A lockState of 1 only shows the lock toast; the selection and the playing flags
                // stay unchanged.
                if (lockState == 1) {
                    showToast(getString(R.string.lock_tips));
                    return;
                }
                // Marks the tapped level as playing, redraws the tree and broadcasts the level ID
                // to subscribers.
                setPlayingLevel(levelId);
                Logger.logErrorTagged("vi", "---点击levelId=" + levelId);
                catalogAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new NoticeCatalogEvent(levelId));
            }
        });
        recyCatalog.setAdapter(catalogAdapter);
    }

    /**
     * Walks every root's level list, setting playing to true on levels whose ID equals levelId and
     * false on all others; it does nothing while rootNodes is null or empty. Each level must have
     * a non-null ID, because equals is called on it.
     */
    private void setPlayingLevel(String levelId) {
        if (rootNodes != null && rootNodes.size() > 0) {
            for (int i = 0; i < rootNodes.size(); i++) {
                for (int j = 0; j < rootNodes.get(i).getLevelList().size(); j++) {
                    if (rootNodes.get(i).getLevelList().get(j).getLevelId().equals(levelId)) {
                        rootNodes.get(i).getLevelList().get(j).setPlaying(true);
                    } else {
                        rootNodes.get(i).getLevelList().get(j).setPlaying(false);
                    }
                }
            }
        }
    }

    /**
     * 检查网络状态
     */
    private void checkNetworkAndLoad() {
        // When getNetworkType returns 0, shows empty state 4 and hides the content without
        // requesting anything.
        if (NetworkUtils.getNetworkType(this) == 0) {
            emptyView.setEmptyState(4);
            coordinatorLayout.setVisibility(View.INVISIBLE);
        } else {
            coordinatorLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Selects the entry tab before the detail request goes out.
            mViewPager.setCurrentItem(activityIndex);
            if (!TextUtils.isEmpty(goodsId)) {
                presenter.loadCourseDetail(goodsId);
            } else {
                showToast("商品ID为空");
            }
        }
    }

    /**
     * ViewPager
     */
    private void initViewPager() {
        fragments = new SparseArray<>();
        fragments.put(0, CourseIntroduceFragment.newInstance());
        fragments.put(1, CourseCatalogFragment.newInstance());
        fragments.put(2, CourseMaterialsFragment.newInstance());
        pagerAdapter = new FixedFragmentAdapter(getSupportFragmentManager(), fragments);
        // The adapter receives all three prebuilt fragments through the SparseArray.
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages attached, so switching tabs does not recreate either
        // fragment.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * 初始化Tab
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        // Tab clicks update activityIndex before switching pages; ViewPagerHelper below keeps the
        // indicator in step with pager changes.
        commonNavigator.setAdapter(new CourseTabAdapter(tabTitles, true,
                getResources().getColor(R.color.color_tips), getResources().getColor(R.color.app_theme_color), new CourseTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                activityIndex = position;
                mViewPager.setCurrentItem(position);
            }
        }));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Handles the toolbar back button, the toolbar start-play button and the hide-catalog button.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_start_play, R.id.tv_hide_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackClick();
                break;
            case R.id.toolbar_start_play:
                // Prompts only when the network type is not 1 and no choice has been stored (pref
                // 0); otherwise playback starts directly.
                if (NetworkUtils.getNetworkType(this) != 1 && AppPrefs.getInstance().getNoWifiPlay() == 0) {
                    showNoWifiDialog();
                } else {
                    ccVideoView.startPlayback();
                }
                break;
            case R.id.tv_hide_course:
                // Slides the catalog panel out and leaves it GONE.
                toggleCatalog(false);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // In full screen, back only leaves full screen and does not close the activity.
        if (isFullScreen) {
            ccVideoView.exitFullScreen();
        } else {
            // An unfinished level (videoState not 1) asks for confirmation before leaving.
            if (videoState != 1) {
                showExitConfirm();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * The toolbar back button has no full-screen check and calls finish rather than
     * super.onBackPressed.
     */
    private void onBackClick() {
        if (videoState != 1) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    private void initAppBarParams() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        // The top part scrolls away with the content and leaves the collapsed height pinned.
        appBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarChild.setLayoutParams(appBarParams);
    }

    @Override
    public void showVideoReported(Object data) {
        //本小节已完成
        videoState = 1;
        // currentLevel must be non-null here; it is set only by reportVideo.
        currentLevel.setVideoState(1);//当前状态修改
        // Posted sticky so that subscribers registering later still receive the finished state of
        // this level.
        EventBus.getDefault().postSticky(new VideoSendStateEvent(levelId, 1));
    }

    @Override
    public void showServiceItems(Object data) {
        // Unchecked cast; the presenter is expected to deliver a List of ServiceItemBean.
        serviceItems = (List<ServiceItemBean>) data;
        if (serviceItems != null && serviceItems.size() > 0) {
            showServiceDialog();
        } else {
            showToast("本课程没有服务哦~");
        }
    }

    @Override
    public void showPopBox(Object data) {
        // When a pop box is requested, remembers whether the video was playing and pauses it. In
        // full screen it shows the pop box dialog first; otherwise it requests clock info
        // directly, which arrives in showClockInfo.
        PopBoxBean signRep = (PopBoxBean) data;
        if (signRep.isPopBox()) {//需要弹窗
            if (ccVideoView != null) {
                wasPlaying = ccVideoView.isPlayingNow();
            }
            if (ccVideoView != null) {
                ccVideoView.pausePlayback();
            }
            if (isFullScreen) {
                showPopBoxDialog();
            } else {
                presenter.loadClockInfo();
            }
        }
    }

    /**
     * Intentionally empty: the share count loaded by the clock-in dialog's confirm triggers no
     * further UI here.
     */
    @Override
    public void showClockShareCount(Object data) {
    }

    @Override
    public void showClockInfo(Object data) {
        ClockInfo rep = (ClockInfo) data;
        showClockInDialog(rep);
    }

    /**
     * 视频播放器的初始化
     */
    private void initVideoPlayer() {
        //CCVideoViewPlayer的AppBarLayout部分。。。
        initAppBarParams();
        boolean isWifiState = false;
        // isWifiState is false only when no choice is stored (pref 0) and the network type is not
        // 1. For example, pref 2 on network type 2 gives true.
        if (AppPrefs.getInstance().getNoWifiPlay() == 0 && NetworkUtils.getNetworkType(this) != 1) {
            isWifiState = false;
        } else {
            isWifiState = true;
        }
        ccVideoView.initPlayer(isWifiState, videoParent);
        // Gives the player the app bar params, child and layout prepared by initAppBarParams.
        ccVideoView.setAppBarParts(appBarParams, appBarChild, appBarLayout);
        ccVideoView.setOnVideoCallBack(new CCVideoViewPlayer.VideoCallBack() {
            @Override
            public void onNearEnd() {
                // Reports only while the level is unfinished. Once showVideoReported sets 1, later
                // near-end callbacks send nothing.
                if (videoState != 1) {
                    presenter.reportVideoComplete(new LearnReportBean(goodsId, levelId));
                }
            }

            @Override
            public void onSpeedChanged(float speed) {
                // Shows the new speed padded with spaces, for example "  1.5X  " for 1.5.
                showToast("  " + speed + "X  ");
            }

            @Override
            public void onPlayRequest() {
                // This request shows the prompt without checking the stored preference.
                showNoWifiDialog();
            }
        });
        // Prompts at start-up in the same case where isWifiState is false.
        if (!isWifiState) {
            showNoWifiDialog();//如果不是Wifi且未选择过播放方式
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ccVideoView != null) {
            // The pause waits 500 ms and runs only if isVisible is still false, so a quick return
            // through onRestart cancels its effect.
            ccVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ccVideoView != null && isVisible == false) {
                        ccVideoView.pausePlayback();
                    }
                }
            }, 500);

        }
        // Stops the periodic reports until the next onResume.
        stopReportTimer();
    }

    /**
     * 需要开启定时器，定时给服务端传数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the report timer each time the activity resumes.
        startReportTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and restored only in onRestart, which the delayed pause in onStop relies
        // on.
        isVisible = false;
        if (ccVideoView != null) {
            ccVideoView.pausePlayback();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        isVisible = true;
        Logger.logErrorTagged("z", "-----onRestart=indexFragment=" + activityIndex);
        // On return with the catalog tab selected and a level chosen, reposts the current state
        // sticky.
        if (!TextUtils.isEmpty(levelId) && activityIndex == 1) {
            EventBus.getDefault().postSticky(new VideoSendStateEvent(levelId, videoState));
        }

    }

    @Override
    public void onDestroy() {
        if (ccVideoView != null) {
            // The player is released before the base class is torn down.
            ccVideoView.release();
        }
        super.onDestroy();
        stopReportTimer();
        // Clears the same list instance the catalog adapter holds.
        if (rootNodes != null) {
            rootNodes.clear();
        }
        if (tabTitles != null) {
            tabTitles.clear();
            tabTitles = null;
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Shows the API message as a toast in addition to the base handling.
        showToast(message);
    }

    @Override
    public void onSuccess(Object data) {
        // The detail is posted sticky so that subscribers registered later still receive it. It
        // also reveals the content, which checkNetworkAndLoad may have hidden.
        this.courseDetail = (CourseDetailBean) data;
        EventBus.getDefault().postSticky(new VideoDetailEvent(courseDetail));
        emptyView.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 服务
     */
    private void showServiceDialog() {
        if (null == serviceItems || serviceItems.size() < 1) {
            return;
        }
        // Dismisses any earlier dialog so that at most one service dialog is open.
        if (serviceDialog != null) {
            serviceDialog.dismiss();
        }
        serviceDialog = new ServiceDialog(activity, R.style.MyDialogStyle, new ServiceDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The position is bounds-checked, and only service types 3 and 6 open a
                    // screen; any other type does nothing. Exceptions are only logged.
                    if (position < serviceItems.size()) {
                        if (serviceItems.get(position).getServiceType() == 3) {
                            IntentRouter.openServiceDetails(activity, goodsId, courseId, serviceItems.get(position).getId(), 3, 10, null);
                        } else if (serviceItems.get(position).getServiceType() == 6) {
                            // Falls back to an empty title while the course detail is null.
                            IntentRouter.openHomeworkChapter(activity, courseDetail == null ? "" : courseDetail.getTitle(), goodsId, courseId, serviceItems.get(position).getId(), 6, 10);
                        }
                    }
                } catch (Exception e) {
                    Logger.logErrorTagged("z", "---异常" + e.getMessage());
                }
            }
        }).setOptions(true, true).setItems(serviceItems).show();
    }

    /**
     * 播放视频
     */
    private void playVideo(String mCourseName, String mVideo, String mCoverUrl, String mLockState) {
        Logger.logErrorTagged("u", "------开始播放" + mVideo);
        // The toast does not stop the call; an empty URL, including one passed for a locked level,
        // still reaches the player.
        if (TextUtils.isEmpty(mVideo)) {
            showToast("视频链接为空!");
        }
        ccVideoView.setVideoUrl(mCourseName, mVideo, mCoverUrl, mLockState);
    }

    /**
     * Showing does nothing unless the panel is GONE. It then slides the panel from the value of
     * the screen height to its current Y over 400 ms. Hiding runs a 400 ms slide-out that leaves it GONE.
     */
    private void toggleCatalog(boolean showOrHide) {
        if (showOrHide) {
            if (View.GONE != linerCatalog.getVisibility()) {
                return;
            }
            linerCatalog.setVisibility(View.VISIBLE);
            // Animates translationY from the screen height to the panel's current Y value over 400
            // ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(linerCatalog, "translationY", new float[]{ScreenUtils.getScreenHeight(), linerCatalog.getY()});
            animator.setDuration(400);
            animator.start();
        } else {

            // Setting GONE in onAnimationEnd is what lets the next show request pass the GONE
            // check.
            AnimationUtil.startTranslateAnimation(0, 0, 0, 1, 400, linerCatalog, new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    linerCatalog.setVisibility(View.GONE);
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportVideo(CourseLevelBean data) {
        Logger.logInfoTagged("vi", "====接收视频信息=====");
        if (data != null) {
            //防止重复切换同一小节
            if (TextUtils.isEmpty(levelId)) {
            } else {
                if (levelId.equals(data.getLevelId())) {
                    return;
                }
            }
            Logger.logInfoTagged("vi", "==变化切换视频===");
            currentLevel = data;
            videoState = data.getVideoState();
            chapterId = data.getChapterId();
            levelId = data.getLevelId();
            //播放视频
            // The level's first frame is the cover, else the course's video cover.
            String cover = TextUtils.isEmpty(data.getVideoFirstImage()) && courseDetail != null ? courseDetail.getVideoCover() : data.getVideoFirstImage();
            // A lockState of 1 replaces the URL with an empty string; the lock state is passed to
            // the player as text, for example "1".
            playVideo(data.getName(), data.getLockState() == 1 ? "" : data.getVideoUrl(), cover, "" + data.getLockState());
            if (data.getLockState() != 1) {
                //记录参数
                presenter.submitLastLevel(new CommonParamBean(goodsId, courseId, levelId));
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCatalogasa(CatalogEvent catalogEvent) {
        // A show request redraws the tree and slides the panel in; any other event replaces the
        // tree data.
        if (catalogEvent.isShowCatalog()) {
            catalogAdapter.notifyDataSetChanged();
            toggleCatalog(true);
        } else {
            rootNodes = catalogEvent.getNodeList();
            // The adapter receives the same list that rootNodes points to.
            catalogAdapter.setNodes(rootNodes);
            catalogAdapter.notifyDataSetChanged();
        }
    }

    private void showExitConfirm() {
        // onCancel pauses and finishes the activity; onButtonClick takes no action of its own.
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onCancel() {
                if (ccVideoView != null) {
                    ccVideoView.pausePlayback();
                }
                finish();
            }

            @Override
            public void onButtonClick(int button) {

            }
        }).setOptions(false, true).setImage(R.drawable.img_no_study_finish, true)
                .setTitleAndContent(getString(R.string.no_exit_title), getString(R.string.no_exit_content))
                .setButtons(getString(R.string.no_exit_no), getString(R.string.no_exit_yes), false).show();
    }

    /**
     * 切换到视频窗口
     */
    private void moveVideoToParent() {
        //还原 windowInsets
        coordinatorLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // Removes the player from the content root, where moveVideoToContent placed it for full
        // screen.
        ViewGroup rootView = (ViewGroup) ActivityUtils.getActivityByContext(activity).findViewById(android.R.id.content);
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (rootView.getChildAt(i) instanceof CCVideoViewPlayer) {
                rootView.removeView(ccVideoView);
                break;
            }
        }
        // Removes it from videoParent as well, so it has no parent before addView, which throws if
        // the child already has one.
        int videoChildCount = videoParent.getChildCount();

        for (int i = 0; i < videoChildCount; i++) {
            if (videoParent.getChildAt(i) instanceof CCVideoViewPlayer) {
                videoParent.removeView(ccVideoView);
                break;
            }
        }
        // Reuses videoParent's own LayoutParams object, changing its width and height.
        ViewGroup.LayoutParams layoutParams = videoParent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Uses the portrait height captured when rotating to landscape. It falls back to
        // 220 dp while fixedHeight is still 0.
        layoutParams.height = fixedHeight > 0 ? fixedHeight : SizeUtils.dp2px(220.0F);
        // The same params object is then passed for the player as a child of videoParent.
        videoParent.addView(ccVideoView, layoutParams);
    }

    /**
     * 切换到根视图
     */
    private void moveVideoToContent() {
        // Moves the player out of its portrait slot and adds it to the content root at
        // MATCH_PARENT size.
        ViewGroup rootView = (ViewGroup) ActivityUtils.getActivityByContext(activity).findViewById(android.R.id.content);
        int childCount = videoParent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (videoParent.getChildAt(i) instanceof CCVideoViewPlayer) {
                videoParent.removeView(ccVideoView);
                break;
            }
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Any copy already in the root is removed first, so the add below never finds a parent
        // attached.
        int rootChildCount = rootView.getChildCount();
        for (int i = 0; i < rootChildCount; i++) {
            if (rootView.getChildAt(i) instanceof CCVideoViewPlayer) {
                rootView.removeView(ccVideoView);
                break;
            }
        }
        // Added last, so it is drawn above the rest of the content.
        rootView.addView(ccVideoView, layoutParams);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Saved while the player is still in its portrait slot, so moveVideoToParent can
            // restore the same height later.
            fixedHeight = videoParent.getHeight();
            isFullScreen = true;
            ivOneService.setVisibility(View.GONE);
        } else {
            isFullScreen = false;
            ivOneService.setVisibility(View.VISIBLE);
            // In portrait, the service button returns and the player's tip view is hidden.
            ccVideoView.hideTipView();
        }
        // Applies the bar style and moves the player to match the new isFullScreen value.
        updateFullScreen();

    }

    /**
     * 弹出弹窗
     */
    private void showPopBoxDialog() {
        // Built only when no dialog exists; the dismiss listener resets the field.
        if (popBoxDialog == null) {
            popBoxDialog = new PopBoxDialog(this);
            popBoxDialog.setListener(new PopBoxDialog.OnPopBoxListener() {
                @Override
                public void onConfirm() {
                    // Confirm leaves full screen and then waits 500 ms before requesting clock
                    // info, which opens the clock-in dialog.
                    if (ccVideoView != null) {
                        ccVideoView.exitFullScreen();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadClockInfo();
                        }
                    }, 500);

                }

                @Override
                public void onClose() {
                    // Close resumes playback only if it was playing before the pop box paused it.
                    if (ccVideoView != null && wasPlaying) {
                        ccVideoView.togglePlayback();
                    }
                }
            });
            popBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (popBoxDialog != null) {
                        popBoxDialog = null;
                    }
                }
            });
        }
        // Skips show when the dialog is already on screen.
        if (popBoxDialog != null && !popBoxDialog.isShowing()) {
            popBoxDialog.show();
        }
    }

    /**
     * 显示打卡弹窗
     */
    private void showClockInDialog(ClockInfo rep) {
        if (clockInDialog == null) {
            // The tracking event fires once for each new dialog, not for each show.
            TrackManager.getInstance().track("Shared bullet", "Videostudy", "");
            clockInDialog = new ClockInDialog(this, rep);
            clockInDialog.setListener(new ClockInDialog.OnClockInListener() {
                @Override
                public void onConfirm() {
                    // Confirm requests the share count, which showClockShareCount ignores.
                    presenter.loadClockShareCount();
                }

                @Override
                public void onClose() {
                    // Resumes playback only if it was playing before the pause.
                    if (ccVideoView != null && wasPlaying) {
                        ccVideoView.togglePlayback();
                    }
                }
            });
            clockInDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (clockInDialog != null) {
                        clockInDialog = null;
                    }
                }
            });
        }
        if (clockInDialog != null && !clockInDialog.isShowing()) {
            clockInDialog.show();
        }
    }

    /**
     * 开启定时任务
     */
    private void startReportTimer() {
        // A cancelled Timer cannot be scheduled again, so any running timer is stopped and a fresh
        // Timer and task are built on every call. The task runs on the Timer's own background
        // thread, not the main thread, so submitLearnReport is called from there.
        stopReportTimer();
        // The task reads goodsId, courseId, chapterId and levelId when it runs, so each report
        // carries the level that is current at that moment.
        reportTimer = new Timer();
        reportTask = new TimerTask() {
            @Override
            public void run() {
                presenter.submitLearnReport(new LearnReportBean(goodsId, courseId, chapterId, levelId));
            }
        };
        // Scheduled at a fixed delay and period of reportIntervalMs.
        reportTimer.schedule(reportTask, reportIntervalMs, reportIntervalMs);
    }

    /**
     * 停止定时器
     */
    private void stopReportTimer() {
        //此处暂停执行定时器
        if (reportTimer != null) {
            // Cancelling and nulling both objects lets startReportTimer build a fresh pair, and
            // lets onDestroy call this again without harm.
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTask != null) {
            reportTask.cancel();
            reportTask = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the hidden-bar setup each time the window regains focus while in full screen.
        if (hasFocus && isFullScreen) {//获取焦点
            ImmersionBar.with(this).fitsSystemWindows(false).transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    /**
     * 刷新屏幕
     */
    private void updateFullScreen() {
        // Full screen hides the bars and moves the player to the content root; portrait restores
        // the black and white bars and moves it back to videoParent.
        if (isFullScreen) {
            ImmersionBar.with(this).fitsSystemWindows(false).transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
            moveVideoToContent();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(android.R.color.black).navigationBarColor(android.R.color.white).hideBar(BarHide.FLAG_SHOW_BAR).init();
            moveVideoToParent();
        }

    }

    /**
     * Both buttons start playback. Cancel stores 1 and the other button stores 2; any nonzero
     * value skips this prompt in initVideoPlayer and on the start-play click.
     */
    private void showNoWifiDialog() {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onCancel() {
                ccVideoView.startPlayback();//直接播放
                //不提示
                AppPrefs.getInstance().setNoWifiPlay(1);
            }

            @Override
            public void onButtonClick(int button) {
                ccVideoView.startPlayback();
                AppPrefs.getInstance().setNoWifiPlay(2);
            }
        }).setOptions(false, true).setImage(R.drawable.img_dialog_nonet, true)
                .setTitleAndContent(getString(R.string.no_wifi_title), getString(R.string.no_wifi_content))
                .setButtons(getString(R.string.no_wifi_no), getString(R.string.no_wifi_yes), false).show();
    }

}
