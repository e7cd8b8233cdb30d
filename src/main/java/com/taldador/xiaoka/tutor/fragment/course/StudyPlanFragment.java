/*
 * Shows the learner's study totals and a list of today's plan rows, and lets the learner adjust,
 * delete or share plans. Loading is a chain: reloadData or a pull-to-refresh calls loadTotalStudy,
 * then showTotalStudy fills the three time labels, stores totalStudy and asks for today's study.
 * onSuccess then rebuilds planItems from a ToDayStudyBean and reads that stored totalStudy.
 * Adapter callbacks start the other paths: the time picker sends formulatePlan, whose success
 * triggers autoRefresh; a confirmed swipe delete sends removePlan, and showPlanRemoved drops the
 * row at removePosition; the finish row loads clock info, which opens the share dialog. planItems
 * is the same list object the adapter holds, so rows change by editing it in place and notifying
 * the adapter.
 */
package com.taldador.xiaoka.tutor.fragment.course;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.StudyPlanAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.customview.SelectDayView;
import com.taldador.xiaoka.tutor.entity.ClockInfo;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.event.SwitchFragmentEvent;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.tutor.entity.study.StudyPlanBean;
import com.taldador.xiaoka.tutor.entity.study.ToDayStudyBean;
import com.taldador.xiaoka.tutor.entity.study.TotalStudyBean;

import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.core.tutor.main.dialog.ShareDialog;
import app.tutor.presenter.StudyPlanPresenter;
import app.user.profile.view.StudyPlanView;
import app.tutor.util.DownloadHelper;
import com.taldador.commonlib.utils.NetworkUtils;
import app.tutor.util.StringUtils;
import lib.app.feature.tutor.track.TrackManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：学习页
 */
public class StudyPlanFragment extends XBaseFragment<StudyPlanPresenter> implements StudyPlanView, StudyPlanAdapter.StudyPlanListener {
    @BindView(R.id.tvTodayTime)
    public TextView tvTodayTime;//今日学习时长
    @BindView(R.id.tvTotalTime)
    public TextView tvTotalTime;//累计学习时长
    @BindView(R.id.tvTotalDay)
    public TextView tvTotalDay;//连续学习天数
    @BindView(R.id.tvTodayTime_t)
    public TextView tvTodayTime_t;//今日学习时长
    @BindView(R.id.tvTotalTime_t)
    public TextView tvTotalTime_t;//累计学习时长
    @BindView(R.id.tvTotalDay_t)
    public TextView tvTotalDay_t;//连续学习天数

    @BindView(R.id.linerTime)
    public LinearLayout linerTime;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    /**
     * Handed to StudyPlanAdapter in initRecyclerView, so it must be edited in place rather than
     * reassigned while the adapter uses it.
     */
    public List<StudyPlanBean> planItems; //网络请求的集合
    public StudyPlanAdapter planAdapter; //数据适配器
    /**
     * Set by showTotalStudy; onSuccess needs it non-null to build any rows for plan status 2.
     */
    public TotalStudyBean totalStudy; //总学习
    public OptionsPickerView<String> optionsPicker;

    /**
     * Days and minutes being edited in the picker: onCalendarClick seeds them from the tapped row,
     * the picker listeners overwrite them, and the finish button sends them.
     */
    public int studyDays;//学习天数
    public int studyMinutes;//学习时长
    public List<String> minuteOptions;//学习时长选项
    public TextView selectDayText;//选择天数
    public TextView selectMinuteText;//选择分钟数
    public SelectDayView selectDayView;//选择天数view

    //记录每一个时间放在期望集合中的索引
    public Map<Integer, Integer> minuteIndexMap = new HashMap<>();
    /**
     * Passed to initMinuteOptions by reloadData and showTimePicker.
     */
    public final int initialMinutes = 120;  //内置时长
    public final int defaultStartIndex = 1;

    public int removePosition; //删除item的位置
    /**
     * True from reloadData until an onSuccess with non-null data; only while it is true does
     * onApiError swap in the load-failure state, so errors after a first successful load leave the
     * shown rows in place.
     */
    public boolean loadFailed;//是否加载失败

    /**
     * Non-null while a share dialog exists and reset on dismiss, so showShareDialog keeps at most
     * one at a time.
     */
    public ShareDialog shareDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_plan;
    }

    public static StudyPlanFragment newInstance() {
        return new StudyPlanFragment();
    }

    @Override
    public void initParams(Bundle bundle) {
        // Registering here is what lets update receive PlanUpdateEvent posts.
        registerEventBus();
    }

    @Override
    public void initData() {
        // Order matters: the adapter and listeners must exist before reloadData starts the request
        // chain whose results write into planItems.
        initRecyclerView();
        initListeners();
        reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling minuteOptions lets initMinuteOptions rebuild both it and minuteIndexMap if the
        // fragment is created again.
        if (planItems != null) {
            planItems.clear();
            planItems = null;
        }
        if (minuteOptions != null) {
            minuteOptions.clear();
            minuteOptions = null;
        }
        if (minuteIndexMap.size() > 0) {
            minuteIndexMap.clear();
        }
    }

    private void initRecyclerView() {
        nestScroll.scrollTo(0, 0); //置顶
        // The list sits inside nestScroll, so its own nested scrolling is off and the outer view
        // scrolls it as a whole.
        recyclerView.setNestedScrollingEnabled(false);
        planItems = new ArrayList<>();
        planAdapter = new StudyPlanAdapter(activity, planItems);
        // Adding the 12dp transparent divider only when none exists keeps the gaps from doubling
        // if this runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new RecyclerViewDivider(activity, 0, SizeUtils.dp2px(12.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        planAdapter.setListener(this);
        recyclerView.setAdapter(planAdapter);

        // Rows slide up on insert and moves take 450 ms; requireNonNull covers the getter's
        // nullable return type for the animator just set.
        recyclerView.setItemAnimator(new SlideInUpAnimator());
        Objects.requireNonNull(recyclerView.getItemAnimator()).setMoveDuration(450);
    }

    private void initListeners() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull restarts the whole chain from the totals, so today's rows are reloaded
                // too through showTotalStudy.
                presenter.loadTotalStudy();
            }
        });

        // Tapping the empty or error view retries exactly like the first load.
        emptyView.setOnLayoutClickListener(v -> reloadData());
    }

    @Override
    public StudyPlanPresenter createPresenter() {
        return new StudyPlanPresenter(this);
    }

    @Override
    public void showPlanMade(Object data) {
        showMessage(getString(R.string.modify_plan_success));
        // autoRefresh fires the refresh listener, which reloads totals and then rebuilds the rows
        // with the new plan settings.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showTotalStudy(Object data) {
        // With null data the labels and totalStudy keep their old values, yet today's study is
        // still requested below.
        if (data != null) {
            TotalStudyBean totalStudyBean = (TotalStudyBean) data;
            // Each formatStudyTime call also gets the matching unit label; any exception is only
            // logged and the rest of the method still runs.
            try {
                //今日学习时间
                tvTodayTime.setText(StringUtils.formatStudyTime(totalStudyBean.getTodayStudy(), tvTodayTime_t));
                //累计
                tvTotalTime.setText(StringUtils.formatStudyTime(totalStudyBean.getTotalStudy(), tvTotalTime_t));
                //连续学习
                tvTotalDay.setText(StringUtils.formatStudyTime(totalStudyBean.getContinuousLearning(), tvTotalDay_t));
            } catch (Exception e) {
                Logger.logErrorTagged("z", "--学习数据异常");
            }
            this.totalStudy = totalStudyBean;
        }
        // Second step of the load chain; onSuccess later reads the totalStudy stored above.
        presenter.loadTodayStudy();
    }

    @Override
    public void showClockInfo(Object data) {
        // Anything other than a ClockInfo is ignored and no dialog opens.
        if (data instanceof ClockInfo) {
            showShareDialog((ClockInfo) data);
        }
    }

    @Override
    public void showPlanRemoved(Object data) {
        if (data == null) return;
        try {
            //刷新移除的条目
            showMessage(getString(R.string.remove_plan_success));
            // removePosition was set in onSwipeDelete; the bounds check skips the local removal if
            // the list has shrunk since, as onSuccess may have rebuilt it.
            if (removePosition < planItems.size()) {
                planAdapter.notifyItemRemoved(removePosition);
                planItems.remove(removePosition);
            }
        } catch (Exception e) {
            Logger.logError("删除异常");
        }
        // Reloading totals also rebuilds the rows from the server's current state through the load
        // chain.
        presenter.loadTotalStudy();
        //通知每日任务刷新
        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_VIDEO_CLASS));
    }

    @Override
    public void showClockShareCount(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        if (data == null) return;
        loadFailed = false;
        ToDayStudyBean todayStudy = (ToDayStudyBean) data;
        // Rows are rebuilt from scratch on every success, inside the same list object the adapter
        // holds.
        planItems.clear();
        // Row types used here: 3 is a prompt row with the given text, 4 the plan-complete row, 5 a
        // row built from planStudyTime and targetTime, and 0 is set on each course row from the
        // server.
        switch (todayStudy.getPlanStatus()) {
            case 1://无学习计划
            case 5://新插班
                planItems.add(new StudyPlanBean(3, getString(R.string.start_study_plan)));
                break;
            case 2://有学习计划
                // If totals never arrived, nothing is added here and the fallback below shows the
                // start-plan row.
                if (totalStudy != null) {
                    if (todayStudy.getPlanList() != null && todayStudy.getPlanList().size() > 0) {
                        // Example: planStudyTime 30 and targetTime 60 put a type-5 row built with
                        // 0, 30 and 60 above the course rows; at 60 or more the type-4 row is
                        // shown instead.
                        if (totalStudy.getPlanStudyTime() >= totalStudy.getTargetTime()) {
                            planItems.add(new StudyPlanBean(4));//计划完成图片界面
                        } else {
                            StudyPlanBean todayPlanBean = new StudyPlanBean(5, 0, totalStudy.getPlanStudyTime(), totalStudy.getTargetTime());
                            planItems.add(todayPlanBean);
                        }
                        for (int i = 0; i < todayStudy.getPlanList().size(); i++) {
                            todayStudy.getPlanList().get(i).setItemShowType(0);
                        }
                        planItems.addAll(todayStudy.getPlanList());
                    } else { //无计划且没有插班
                        planItems.add(new StudyPlanBean(3, getString(R.string.alter_study_plan))); //修改计划
                    }
                }
                break;
            case 3://修改学习计划
                planItems.add(new StudyPlanBean(3, getString(R.string.alter_study_plan))); //修改计划
                break;
            case 4://完成计划
                planItems.add(new StudyPlanBean(4));
                break;
        }
        // Covers status 2 without totals and any status not listed, so the adapter is never handed
        // an empty list.
        if (planItems != null && planItems.size() < 1)
            planItems.add(new StudyPlanBean(3, getString(R.string.start_study_plan))); //开始计划
        planAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        // The list replaces the loading or error view only here, on success.
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Stops the pull animation whichever request in the chain failed.
        refreshLayout.finishRefresh();
        if (loadFailed) { //网络加载失败显示加载失败图片
            emptyView.setEmptyState(3);
        }
    }

    private void reloadData() {
        // Assumes failure until onSuccess clears it, so an error anywhere in this load shows the
        // failure state.
        loadFailed = true;
        // A network type of 0 takes the offline branch: the offline state and a message are shown
        // and no request is sent.
        if (NetworkUtils.getNetworkType(activity) != 0) {
            emptyView.setEmptyState(1);
            refreshLayout.setVisibility(View.GONE);
            presenter.loadTotalStudy();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(4);
            showMessage(getString(R.string.str_network_error));
        }
        // Runs on both branches; the options are built only once, since initMinuteOptions does
        // nothing while minuteOptions exists.
        initMinuteOptions(initialMinutes);
    }

    @Override
    public void onItemClick(int position) {
        // Positions at or past the list size, possible after the list changed, are ignored.
        if (position < planItems.size()) {
            //跳转视频学习页
            IntentRouter.openVideoStudy(activity, planItems.get(position).getCourseId(), planItems.get(position).getGoodsId(), 1);
        }
    }

    @Override
    public void onCalendarClick(int position) {
        if (position < planItems.size()) {
            studyMinutes = planItems.get(position).getStudyTime();//分钟
            // The day count is the number of 、-separated entries: three entries give 3, and an
            // empty string still gives 1 because split returns one empty element.
            studyDays = planItems.get(position).getStudyFrequency().split("、").length;//天数
            showTimePicker(position);
        }
    }

    @Override
    public void onSwipeDelete(int position, SwipeMenuLayout swipeMenuLayout) {
        if (position < planItems.size()) {
            // Stored for showPlanRemoved, which removes this row once the server confirms the
            // delete.
            removePosition = position;
            // Confirming closes the swipe menu and sends removePlan with the row's id; onCancel
            // only closes the menu.
            new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    swipeMenuLayout.quickClose();
                    presenter.removePlan(planItems.get(position).getId());
                }

                @Override
                public void onCancel() {
                    swipeMenuLayout.quickClose();
                }
            }).setOptions(false, true)
                    .setTitleAndContent(getResources().getString(R.string.remove_plan_title),
                            getResources().getString(R.string.remove_plan))
                    .setImage(R.drawable.img_dialog_remove, true)
                    .setButtons(getString(R.string.cancel), getString(R.string.remove), false).show();
        }
    }

    @Override
    public void onFinishClick() {
        // The reply arrives in showClockInfo, which opens the share dialog.
        presenter.loadClockInfo();
    }

    @Override
    public void onAddPlanClick() {
        // Asks the hosting screen, through EventBus, to switch fragments.
        EventBus.getDefault().post(new SwitchFragmentEvent(2));
    }

    /**
     * 时间选择器
     *
     * @param position 条目位置
     */
    private void showTimePicker(int position) {
        // Options are normally built by reloadData; this rebuilds them if they were cleared.
        if (minuteOptions == null || minuteOptions.size() <= 0) initMinuteOptions(initialMinutes);
        // Preselects the row's current minutes, e.g. 45 maps to index 8; minutes missing from
        // minuteIndexMap, such as 65, fall back to index 0, the 5-minute option.
        int selectIndex = 0;//默认选中
        if (minuteIndexMap.containsKey(studyMinutes))
            selectIndex = minuteIndexMap.get(studyMinutes);
        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            // The selection is read live in the change listener below, so this callback has
            // nothing to do.
            @Override
            public void onOptionsSelect(int index1, int index2, int v, View view) {

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int index1, int index2, int index3) {
                String minuteText;
                if (minuteOptions.size() > 0) {
                    minuteText = minuteOptions.get(index1);
                } else {
                    minuteText = "";
                }
                selectMinuteText.setText(minuteText);
                // Strips the 分钟 suffix to get the number back, e.g. 45分钟 becomes 45, which the
                // finish button then sends.
                studyMinutes = Integer.parseInt(minuteText.replace("分钟", ""));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView cancelBtn = v.findViewById(R.id.tv_cancel);
                TextView finishBtn = v.findViewById(R.id.tv_finish);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText("调整计划");
                // The custom views are kept in fields so the listeners and the code after build
                // can reach them.
                selectDayText = v.findViewById(R.id.tvSelectDay);
                selectMinuteText = v.findViewById(R.id.tvSelectMinute);
                selectDayView = v.findViewById(R.id.selectDayView);
                selectDayText.setText(studyDays + "天");
                selectMinuteText.setText(studyMinutes + "分钟");
                selectDayView.setOnWeekClickListener(new SelectDayView.OnWeekClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onWeekClick(int dayCount) {
                        studyDays = dayCount;
                        selectDayText.setText(studyDays + "天");
                    }
                });
                finishBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses a plan with no selected day and leaves the picker open.
                        if (studyDays < 1) {
                            showMessage(getString(R.string.least_study_day));
                            return;
                        }
                        optionsPicker.dismiss();
                        // Sends the tapped row's goods, course and plan ids with the edited
                        // minutes and the days read from selectDayView; success comes back in
                        // showPlanMade.
                        FormulatePlanBean studyPlanBean = new FormulatePlanBean(planItems.get(position).getGoodsId(), planItems.get(position).getCourseId(), planItems.get(position).getId(), studyMinutes, selectDayView.getSelectedDays());
                        presenter.formulatePlan(studyPlanBean); //制定学习计划
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.dismiss();
                    }
                });
            }
        }).setDividerColor(getResources().getColor(R.color.app_theme_color)).setLineSpacingMultiplier(2.8f)
                .setSelectOptions(selectIndex)
                .setItemVisibleCount(3).isDialog(true).setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).build();

        // The choices are the 18 labels from initMinuteOptions, index-aligned with minuteIndexMap.
        optionsPicker.setPicker(minuteOptions);
        DownloadHelper.showAtBottom(optionsPicker, Gravity.BOTTOM, R.style.picker_view_slide_anim, true, true);
        // selectDayView is assigned in customLayout, so this relies on the picker having inflated
        // its custom layout during build; it marks the row's current days.
        selectDayView.setSelectedDays(planItems.get(position).getStudyFrequency());
        optionsPicker.show();
        TrackManager.getInstance().trackEvent("PlanAdjustment", "StudyHome", "");
    }

    /**
     * 初始化学习时长选项及其索引
     */
    private void initMinuteOptions(int initialMinutes) {
        // Builds once: while minuteOptions exists the call changes nothing.
        if (minuteOptions == null) {
            minuteIndexMap.clear();
            minuteOptions = new ArrayList<>();
            //5分钟~60分钟
            int maxIndex = 11;
            // Indexes 0 to 11 hold 5 to 60 minutes in steps of 5, e.g. index 8 is 45.
            for (int i = 0; i <= maxIndex; i++) {
                int minute = (i + 1) * 5;
                minuteOptions.add(minute + "分钟");
                minuteIndexMap.put(minute, i);
            }
            //70分钟~120分钟
            int maxIndex2 = 5;
            // Indexes 12 to 17 hold 70 to 120 minutes in steps of 10, since i + 5 + 7 is i + 12:
            // 70 maps to 12 and 120 to 17.
            for (int i = 0; i <= maxIndex2; i++) {
                int minute = 60 + (i + 1) * 10;
                minuteOptions.add(minute + "分钟");
                minuteIndexMap.put(minute, i + 5 + 7);
            }
        }
    }

    /**
     * 展示分享学习成就
     *
     * @param info 学习信息实体
     */
    private void showShareDialog(ClockInfo info) {
        // A new dialog with this ClockInfo is made, and the tracking event sent, only when no
        // dialog exists yet.
        if (shareDialog == null) {
            TrackManager.getInstance().trackEvent("Shared bullet", "StudyHome", "");
            shareDialog = new ShareDialog(activity, info);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void onShare() {
                    presenter.loadClockShareCount(); //分享之后，刷新学习状态
                }

                @Override
                public void onCancel() {

                }
            });

            // Dropping the reference on dismiss lets the next clock info create a fresh dialog.
            shareDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDialog != null) {
                        shareDialog = null;
                    }
                }
            });
        }

        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Delivered on the main thread, so the presenter call may update views; registration happens
     * in initParams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlanUpdateEvent event) {
        // Only events with id REFRESH_STUDY_DATA reload the totals. The REFRESH_VIDEO_CLASS this
        // fragment posts is ignored here.
        if (event.getActivityId() == PlanUpdateEvent.REFRESH_STUDY_DATA) presenter.loadTotalStudy();
    }
}
