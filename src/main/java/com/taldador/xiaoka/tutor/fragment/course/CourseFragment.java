/*
 * Shows the user's courses as a paged list and lets a tapped row either open video study or create
 * or adjust a study plan, but only after a contract check. initData sets up the list and refresh
 * listeners, then asks the presenter for page 1; results come back through onSuccess, which
 * replaces or appends rows, or through onApiError. A row tap stores clickType and clickPosition
 * and calls checkContract, and showCheckContract then calls openCourseStudy or shows a contract
 * dialog. The plan fields (goodsId, courseId, planId, studyMinutes, studyDays) hold the draft that
 * the picker edits and that finish submits.
 */
package com.taldador.xiaoka.tutor.fragment.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.StudyCourseAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.customview.SelectDayView;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.study.CheckContractBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyMainBean;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;

import g.app.config.constants.WebPage;
import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.dialog.NoTitleDialog;
import app.tutor.presenter.StudyPresenter;
import app.user.profile.view.StudyView;
import app.tutor.util.DownloadHelper;
import com.taldador.commonlib.utils.NetworkUtils;
import lib.app.feature.tutor.track.TrackManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程页面
 */
public class CourseFragment extends XBaseFragment<StudyPresenter> implements StudyView {

    /**
     * These fields are not private because CourseFragment_ViewBinding assigns them directly from
     * the inflated layout.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyStateView emptyView;

    /**
     * The same list object is handed to the adapter in initRecyclerView, so onSuccess edits it in
     * place and then notifies the adapter.
     */
    private StudyCourseAdapter adapter;
    private List<CourseStudyBean> courseList;

    /**
     * Draft plan identity, sent in FormulatePlanBean; an empty planId is what openCourseStudy sets
     * for a course that has no plan yet.
     */
    private String goodsId;
    private String courseId;
    private String planId;
    /**
     * Remembered tap: clickType 0 opens video study and 1 opens the plan flow; clickPosition
     * indexes courseList and is read back in openCourseStudy after the asynchronous contract
     * check.
     */
    private int clickType;
    private int clickPosition;

    private final int maxMinutes = 120; //最大学习时长

    /**
     * Pages are 1-based; onSuccess compares currentPage with initialPage to decide between
     * replacing and appending rows.
     */
    private final int initialPage = 1;
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * loadingFirstPage is set by loadFirstPage and cleared by any onSuccess; loadingNextPage tells
     * onApiError to undo the page increment made by loadNextPage.
     */
    private boolean loadingFirstPage;
    private boolean loadingNextPage;

    private TextView selectDayText, minuteText, titleText;
    private SelectDayView selectDayView;
    private OptionsPickerView<String> pickerView;
    // 数据
    private List<String> minuteOptions;
    // 根据分钟数获取对应索引
    private Map<Integer, Integer> minuteIndexMap = new HashMap<>();
    /**
     * studyMinutes comes from the picker (5 to 120); studyDays is the count of selected week days,
     * and finish refuses values below 1.
     */
    private int studyMinutes;               // 学习时长
    private int studyDays;                  // 学习天数

    public static CourseFragment newInstance() {
        return new CourseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_course;
    }

    @Override
    public void initParams(Bundle bundle) {
        // Defaults for an empty draft; the bundle is not read, and 5 minutes matches the first
        // picker option.
        goodsId = "";
        courseId = "";
        planId = "";
        studyMinutes = 5;
        studyDays = 0;
    }

    @Override
    public void initData() {
        // initRecyclerView must run before loadFirstPage, because onSuccess writes into courseList
        // and the adapter that it creates.
        registerEventBus();
        initRecyclerView();
        initListeners();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping minuteOptions to null makes the next showPlanPicker rebuild both the options
        // and the index map through initMinuteOptions.
        if (minuteOptions != null) {
            minuteOptions.clear();
            minuteOptions = null;
        }
        if (selectDayView != null) {
            selectDayView.release();
        }
        if (minuteIndexMap.size() > 0) {
            minuteIndexMap.clear();
        }
    }

    @Override
    public StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    /**
     * 添加计划成功
     */
    @Override
    public void showPlanSaved(Object data) {
        // Calling autoRefresh fires the onRefresh listener, which reloads page 1 so the list shows
        // the saved plan.
        showMessage(getString(R.string.add_plan_success));
        // update() reacts only to id REFRESH_VIDEO_CLASS, so posting REFRESH_STUDY_DATA here does not
        // make this fragment reload through the event.
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new PlanUpdateEvent(PlanUpdateEvent.REFRESH_STUDY_DATA));
    }

    /**
     * 签约状态处理
     */
    @Override
    public void showCheckContract(Object data) {
        // Only when a contract is needed do the status values matter: status 2 with applyStatus 2
        // proceeds, status 2 with applyStatus 1 shows a one-button notice, and any other pair
        // offers to sign; a null result only shows a toast.
        CheckContractBean bean = (CheckContractBean) data;
        if (bean != null) {
            if (bean.isNeedContract()) {
                if (bean.getStatus() == 2 && bean.getApplyStatus() == 1) {
                    showContractDialog(getString(R.string.wait_for_contract),
                            getString(R.string.know), "", true);
                } else if (bean.getStatus() == 2 && bean.getApplyStatus() == 2) {
                    openCourseStudy();
                } else {
                    showContractDialog(getString(R.string.no_contract_tips),
                            getString(R.string.go_to_sign), getString(R.string.cancel), false);
                }
            } else {
                openCourseStudy();
            }
        } else {
            showMessage("合同查询失败");
        }
    }

    /**
     * 编辑计划时打开计划弹窗
     */
    @Override
    public void showCourseStudy(Object data) {
        // Only a plan with a non-empty frequency string opens the picker; the day count is the
        // number of parts split on "、", so "a、b、c" gives 3 days.
        CourseStudyBean courseStudyBean = (CourseStudyBean) data;
        if (courseStudyBean != null && !TextUtils.isEmpty(courseStudyBean.getStudyFrequency())) {
            studyMinutes = courseStudyBean.getStudyTime();
            studyDays = courseStudyBean.getStudyFrequency().split("、").length;
            goodsId = courseStudyBean.getGoodsId();
            courseId = courseStudyBean.getCourseId();
            planId = courseStudyBean.getId();
            // Passing the frequency string both preselects the days and makes the picker title
            // read as an adjustment.
            showPlanPicker(courseStudyBean.getStudyFrequency());
        }
    }

    @Override
    public void showCourseError(Object data) {
    }

    /**
     * 设置计划（调整计划）
     */
    private void showPlanPicker(String text) {
        // A fresh picker is built on each call and pickerView is reassigned, so finish and cancel
        // always dismiss the latest one.
        if (minuteOptions == null || minuteOptions.size() <= 0) {
            initMinuteOptions(maxMinutes);
        }
        int minutePosition;
        // The wheel starts on the index of the current minutes, for example 30 gives index 5 and
        // 80 gives index 13; a value missing from the map starts at index 0, while minuteText
        // still shows the stored value.
        if (minuteIndexMap.containsKey(studyMinutes)) {
            minutePosition = minuteIndexMap.get(studyMinutes);
        } else {
            minutePosition = 0;
        }
        pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // The wheel position is tracked here on each change rather than in
                        // onOptionsSelect, so studyMinutes is already up to date when finish is
                        // tapped.
                        String studyMin = "";
                        if (minuteOptions.size() > 0) {
                            studyMin = minuteOptions.get(options1);
                        }
                        minuteText.setText(studyMin);
                        // Stripping the unit turns an option such as "30分钟" back into 30.
                        studyMinutes = Integer.parseInt(studyMin.replace("分钟", ""));
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        titleText = v.findViewById(R.id.tv_title);
                        // An empty frequency string means a new plan, so the title is chosen from
                        // whether text is empty.
                        if (TextUtils.isEmpty(text)) {
                            titleText.setText("制定计划");
                        } else {
                            titleText.setText("调整计划");
                        }
                        final TextView cancel = v.findViewById(R.id.tv_cancel);
                        final TextView finish = v.findViewById(R.id.tv_finish);
                        selectDayText = v.findViewById(R.id.tvSelectDay);
                        minuteText = v.findViewById(R.id.tvSelectMinute);
                        // selectDayView is assigned only inside this callback; setSelectedDays
                        // after build() relies on it having run while the picker was built.
                        selectDayView = v.findViewById(R.id.selectDayView);
                        selectDayText.setText(studyDays + "天");
                        minuteText.setText(studyMinutes + "分钟");
                        selectDayView.setOnWeekClickListener(new SelectDayView.OnWeekClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onWeekClick(int dayCount) {
                                studyDays = dayCount;
                                selectDayText.setText(studyDays + "天");
                            }
                        });
                        //点击完成
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Zero selected days only shows a message and leaves the picker
                                // open.
                                if (studyDays < 1) {
                                    showMessage(getResources().getString(R.string.least_study_day));
                                } else {
                                    pickerView.dismiss();
                                    // The days are sent as selectDayView's selection rather than
                                    // the studyDays count, and planId stays empty for a new plan.
                                    presenter.submitStudyPlan(new FormulatePlanBean(goodsId, courseId, planId,
                                            studyMinutes, selectDayView.getSelectedDays()));
                                }
                            }
                        });
                        //取消
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.app_theme_color))
                .setLineSpacingMultiplier(2.8f)
                .setSelectOptions(minutePosition)
                .setItemVisibleCount(3)
                .isDialog(true)
                .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // This is a single-level picker, so options1 in the change listener indexes minuteOptions
        // directly.
        pickerView.setPicker(minuteOptions);
        DownloadHelper.showAnimated(pickerView, Gravity.BOTTOM, R.style.picker_view_slide_anim, true, true);
        selectDayView.setSelectedDays(text);
        pickerView.show();
        // Only adjustments of an existing plan are tracked; a new plan has empty text.
        if (!TextUtils.isEmpty(text)) {
            TrackManager.getInstance().trackEvent("PlanAdjustment", "MyCourseFragment", "");
        }
    }

    @Override
    public void onApiError(String message, String code) {
        // Both indicators are finished because the failed request may have come from either
        // pull-down or pull-up.
        super.onApiError(message, code);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // loadingFirstPage is not cleared here, so error state 3 is shown for any error that
        // arrives before a success following loadFirstPage.
        if (loadingFirstPage) {
            emptyView.setEmptyState(3);
        }
        // A failed next page steps the counter back, for example from 3 to 2, so the next pull-up
        // asks for page 3 again.
        if (loadingNextPage) {
            loadingNextPage = false;
            currentPage--;
        }
    }

    @Override
    public void onSuccess(Object object) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Any success clears the first-load flag, including results that are not a course page.
        loadingFirstPage = false;
        if (object instanceof CourseStudyMainBean) {
            CourseStudyMainBean bean = (CourseStudyMainBean) object;
            loadingNextPage = false;
            // Page 1 replaces the whole list and toggles the empty view; later pages only append
            // rows.
            if (currentPage == initialPage) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    courseList.clear();
                    courseList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                } else {
                    courseList.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyData(getString(R.string.no_courses_available));
                }
            } else {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    courseList.addAll(bean.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page undoes the increment from loadNextPage, so the next
                    // pull-up retries the same page number.
                    currentPage--;
                    showMessage(getString(R.string.no_more_data));
                }
            }
        }
    }

    /**
     * 收到计划更新事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlanUpdateEvent planUpdateEvent) {
        // Events run on the main thread, and only REFRESH_VIDEO_CLASS reloads; other ids,
        // including the one posted by showPlanSaved, are ignored.
        if (planUpdateEvent.getActivityId() == PlanUpdateEvent.REFRESH_VIDEO_CLASS) {
            reloadFirstPage();
        }
    }

    /*------------------------------------- 私有方法 -------------------------------------*/
    private void showContractDialog(String content, String yes, String no,
                                    boolean isDefaultStyle) {
        // Only button 1 does something: it opens the contract web page with the stored token
        // appended as a query parameter; other buttons and cancel just close the dialog.
        NoTitleDialog noTitleDialog = new NoTitleDialog(activity, R.style.MyDialogStyle,
                new NoTitleDialog.NoTitleListener() {
                    @Override
                    public void onButtonClick(int which) {
                        if (which == 1) {
                            IntentRouter.openWeb(activity,
                                    WebPage.getMobileContactUrl() + "?type=xk&isFromApp=1&token=" +
                                            AppPrefs.getInstance().getToken());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // setButtons takes the negative text first, so an empty no string is passed for the
        // one-button notice.
        noTitleDialog.setOptions(false, true).setContent(content).setButtons(no, yes, isDefaultStyle).show();
    }

    private void loadFirstPage() {
        loadingFirstPage = true;
        // A network type of 0 is treated as offline: the offline state is shown and no request is
        // sent.
        if (NetworkUtils.getNetworkType(activity) != 0) {
            emptyView.setEmptyState(1);
            reloadFirstPage();
        } else {
            emptyView.setEmptyState(4);
            showMessage(getString(R.string.str_network_error));
        }
        // This runs whether or not the request was sent; it does nothing once the options exist.
        initMinuteOptions(maxMinutes);
    }

    private void initListeners() {
        // Pull-down restarts at page 1, and pull-up requests the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        // Tapping the empty view retries the full first load, including the network check.
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
    }

    /**
     * 课程时长选择器初始化
     */
    private void initMinuteOptions(int maxMinute) {
        // This builds 18 options: 5 to 60 minutes in steps of 5 at indices 0 to 11, then 70 to 120
        // in steps of 10 at indices 12 to 17, so 60 maps to 11, 70 to 12 and 120 to 17.
        if (minuteOptions == null) {
            minuteIndexMap.clear();
            minuteOptions = new ArrayList<>();
            for (int i = 0; i <= 11; i++) {
                minuteOptions.add((i + 1) * 5 + "分钟");
                minuteIndexMap.put((i + 1) * 5, i);   // 获取对应分钟所在的索引
            }
            for (int i = 0; i <= 5; i++) {
                minuteOptions.add((i + 1) * 10 + 60 + "分钟");
                minuteIndexMap.put((i + 1) * 10 + 60, 11 + i + 1); // 获取对应分钟所在的索引
            }
        }
    }

    /**
     * 初始化课程列表
     */
    private void initRecyclerView() {
        courseList = new ArrayList<>();
        adapter = new StudyCourseAdapter(courseList);
        // The divider adds an 8dp transparent gap between rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(8.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is checked against the current list, because the list may have
                // changed since the row was drawn.
                if (position < courseList.size()) {
                    // An expired row only shows a message, whichever child view was tapped.
                    if (courseList.get(position).getPermissions() == 0) {
                        showMessage("权限已过期");
                    } else {
                        if (view.getId() == R.id.relMain) {
                            // The tap is remembered because the contract result comes back later
                            // in showCheckContract, which then acts on this row.
                            clickType = 0;
                            clickPosition = position;
                            presenter.checkContract(courseList.get(position).getOrderNo());
                        } else if (view.getId() == R.id.btnStudy) { // 制定或调整计划
                            // 仅在有权限且状态不为 2 时处理
                            if (courseList.get(position).getPermissions() != 0
                                    && courseList.get(position).getStatus() != 2) {
                                clickType = 1;
                                clickPosition = position;
                                presenter.checkContract(courseList.get(position).getOrderNo());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 合同校验通过后处理所点击的课程
     */
    private void openCourseStudy() {
        // If the list shrank while the contract check was running and clickPosition is now out of
        // range, nothing happens.
        if (clickPosition < courseList.size()) {
            if (clickType == 1) {           // 制定或调整计划
                // An existing plan is fetched first, and showCourseStudy opens the picker with its
                // values.
                if (courseList.get(clickPosition).isStudyPlan()) {
                    presenter.loadCourseStudy(
                            courseList.get(clickPosition).getStudyPlanId());
                } else {
                    // A course without a plan resets the draft to defaults and opens the picker
                    // with no preset days.
                    goodsId = courseList.get(clickPosition).getGoodsId();
                    courseId = courseList.get(clickPosition).getCourseId();
                    planId = "";
                    studyDays = 0;
                    studyMinutes = 5;
                    showPlanPicker("");
                }
            } else {                        // 打开视频课学习页面
                IntentRouter.openVideoStudy(activity,
                        courseList.get(clickPosition).getCourseId(),
                        courseList.get(clickPosition).getGoodsId(), 0);
            }
        }
    }

    private void loadNextPage() {
        // The counter moves before the request; onSuccess moves it back if the page is empty,
        // and onApiError moves it back if the request fails.
        currentPage++;
        loadingNextPage = true;
        presenter.loadStudyMain(currentPage, pageSize);
    }

    private void reloadFirstPage() {
        // Clearing loadingNextPage keeps onApiError from stepping the page back below 1 when a
        // reload fails.
        currentPage = initialPage;
        loadingNextPage = false;
        presenter.loadStudyMain(currentPage, pageSize);
    }
}
