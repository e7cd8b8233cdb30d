/*
 * Lets the user pick a day from a teacher's fetched schedule, then a time slot, confirm in a
 * dialog, and submit a reservation. initParams reads the intent extras, and initData builds the
 * lists and adapters, attaches listeners, then requests the schedule if a network is present.
 * onSuccess stores the schedule and rebuilds the slot list and the week calendar; day taps change
 * the selection, and slot taps build reserveParam and open the confirm dialog. Confirming sends
 * reserveParam through the presenter, and showReserveResult opens the success screen.
 * selectedIndex is the shared cursor into scheduleList that the calendar, the slots and the
 * reservation all read.
 */
package com.taldador.xiaoka.tutor.activity.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.WeekCalAdapter;
import com.taldador.xiaoka.tutor.adapter.service.SubscribeTimeAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.WeekCalBean;
import com.taldador.xiaoka.tutor.entity.request.ReserveServiceParamBean;
import com.taldador.xiaoka.tutor.entity.service.ReserveServiceBean;
import com.taldador.xiaoka.tutor.entity.service.SubscribeTimeMainBean;
import com.taldador.xiaoka.tutor.entity.service.SubscribeTimeSlotBean;

import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.tutor.presenter.SubscribeTimePresenter;
import app.user.profile.view.SubscribeTimeView;
import com.taldador.commonlib.utils.NetworkUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * - 初始化预约列表排期数据，根据选中的时间初始化预约列表
 * - 点击预约列表选中预约时间，弹窗提示预约信息
 * - 确定弹窗之后调用预约接口
 */
public class SubscribeTimeActivity extends XBaseActivity<SubscribeTimePresenter> implements SubscribeTimeView {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rv_calendar)
    public RecyclerView rvCalendar;
    @BindView(R.id.rv_subscribe)
    public RecyclerView rvSubscribe;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    // 服务类型
    public int mode;
    public int enterTag;
    /**
     * Index into scheduleList of the chosen day; it must stay below scheduleList.size(), which
     * onSuccess enforces after each new schedule.
     */
    public int selectedIndex = 0;
    public String courseId;
    public String goodsId;
    public String serviceProductId;
    public String teacherId;
    public String teacherEmpId;
    public String serviceName;
    public WeekCalAdapter weekAdapter;
    public SubscribeTimeAdapter subscribeAdapter;

    /**
     * One entry per scheduled day, each carrying that day's morning and afternoon slots; onSuccess
     * replaces it with the reply list.
     */
    public List<SubscribeTimeMainBean> scheduleList;
    /**
     * weekDays and timeSlots are the lists handed to the two adapters in setupAdapters; updates
     * clear and refill them in place and then call notifyDataSetChanged.
     */
    public List<WeekCalBean> weekDays;
    public List<SubscribeTimeSlotBean> timeSlots;
    /**
     * Scratch list that updateTimeSlots fills before copying it into timeSlots.
     */
    public List<SubscribeTimeSlotBean> selectedSlots;
    // 保存用户选择的预约参数
    public ReserveServiceParamBean reserveParam;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_time;
    }

    @Override
    public SubscribeTimePresenter createPresenter() {
        return new SubscribeTimePresenter(this);
    }

    @Override
    public void showReserveResult(Object object) {
        // A reply that is not a ReserveServiceBean throws here; a null reply does nothing.
        ReserveServiceBean result = (ReserveServiceBean) object;
        if (result != null) {
            // Only status "0" opens the success screen, and the bean is first given this screen's
            // enterTag, mode, serviceName and serviceProductId.
            if (result.getStatus().equals("0")) {
                result.setEnterTag(enterTag);
                result.setServiceType(mode);
                result.setServiceName(serviceName);
                result.setServiceProductId(serviceProductId);
                IntentRouter.openSubscribeSuccess(activity,result);
            } else {
                showToast("预约失败");
            }
        }
    }

    @Override
    public void initParams(Bundle bundle) {
        tvTitle.setText("选择预约时间");
        courseId = getIntent().getStringExtra("courseId");
        goodsId = getIntent().getStringExtra("goodsId");
        serviceProductId = getIntent().getStringExtra("serviceProductId");
        teacherId = getIntent().getStringExtra("teacherId");
        teacherEmpId = getIntent().getStringExtra("teacherEmpId");
        mode = getIntent().getIntExtra("mode", 3);
        enterTag = getIntent().getIntExtra("enterTag", 20);
    }

    /**
     * Makes the same refreshLayout.finishRefresh() call as onSuccess, for whichever request failed.
     */
    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        refreshLayout.finishRefresh();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        setupAdapters();
        setListeners();
        showEmptyState();
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Empties and drops the four lists after the base teardown.
        super.onDestroy();
        if (null != timeSlots) {
            timeSlots.clear();
            timeSlots = null;
        }
        if (null != weekDays) {
            weekDays.clear();
            weekDays = null;
        }
        if (null != selectedSlots) {
            selectedSlots.clear();
            selectedSlots = null;
        }
        if (null != scheduleList) {
            scheduleList.clear();
            scheduleList = null;
        }
    }

    /**
     * Only a List reply counts as a schedule, and a non-empty one replaces scheduleList outright. An empty list
     * leaves the calendar and slots as they were. If the new schedule is shorter, selectedIndex
     * resets: index 5 on a 3-day schedule becomes 0. Slots are rebuilt before the calendar, and
     * both read selectedIndex.
     */
    @Override
    public void onSuccess(Object object) {
        // Runs first so the pull-to-refresh indicator stops even when the reply is not a usable
        // list.
        refreshLayout.finishRefresh();
        if (object instanceof List) {
            List list = (List) object;
            if (list.size() > 0) {
                // The raw list is stored as is; its elements are taken as SubscribeTimeMainBean
                // only when later code reads them.
                scheduleList = list;
                if (selectedIndex > scheduleList.size() - 1) {
                    selectedIndex = 0;
                }
                updateTimeSlots();
                updateWeekCalendar();
            }
        }
    }

    private void showEmptyState() {
        // Network type 0 is treated as offline and shows the offline state without a request;
        // pull-to-refresh can still request later.
        if (NetworkUtils.getNetworkType(activity) != 0) {
            emptyView.setEmptyData(getString(R.string.no_appointment_today));
            requestSchedule();
        } else {
            emptyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    private void setupAdapters() {
        selectedSlots = new ArrayList<>();
        scheduleList = new ArrayList<>();
        weekDays = new ArrayList<>();
        // 周历
        weekAdapter = new WeekCalAdapter(weekDays);
        rvCalendar.setNestedScrollingEnabled(false);
        // Both the decoration and the GridLayoutManager use 7 columns, so each row holds seven
        // days with 5dp gaps.
        rvCalendar.addItemDecoration(new GridSpacingItemDecoration(7, ConvertUtils.dp2px(5.0F), false));
        rvCalendar.setLayoutManager(new GridLayoutManager(activity, 7));
        rvCalendar.setAdapter(weekAdapter);

        timeSlots = new ArrayList<>();

        subscribeAdapter = new SubscribeTimeAdapter(timeSlots);
        rvSubscribe.setNestedScrollingEnabled(false);
        rvSubscribe.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvSubscribe.setAdapter(subscribeAdapter);
    }

    /**
     * Builds one WeekCalBean per schedule day: selected when its index equals selectedIndex,
     * flagged when the day's status is 1, and labelled with a weekday parsed from the day as
     * yyyy-MM-dd. With five days and selectedIndex 2, only the third bean is selected. If a date
     * fails to parse, the error is logged, the list stays partly filled, and the adapter is not
     * notified.
     */
    private void updateWeekCalendar() {
        try {
            weekDays.clear();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < scheduleList.size(); i++) {
                weekDays.add(new WeekCalBean(i == selectedIndex, scheduleList.get(i).getDay(), 1 == scheduleList.get(i).getStatus(), TimeUtils.getChineseWeek(scheduleList.get(i).getDay(), format)));
            }
            weekAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logErrorTagged("z", "日期异常" + e.getMessage());
        }
    }

    private void requestSchedule() {
        // The reply arrives in onSuccess or onApiError, and both stop the refresh indicator.
        presenter.loadSubscribeTimes(teacherId, serviceProductId);
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestSchedule();
            }
        });

        // 周历日期选择
        weekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                if (pos < weekDays.size()) {
                    // selectedIndex is set before the already-selected check, so tapping the
                    // current day returns without a redraw.
                    selectedIndex = pos;
                    if (weekDays.get(pos).isSelect()) {
                        return;
                    }
                    // 获取预约列表中与周历匹配的时间
                    for (int i = 0; i < weekDays.size(); i++) {
                        if (scheduleList.get(i).getDay().equals(weekDays.get(pos).getDate())) {
                            selectDay(pos);
                            updateTimeSlots();
                        }
                    }
                }
            }
        });
        // 预约时间选择
        subscribeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int pos) {
                // A slot whose reservationStatus is 1 is ignored; any other value starts a
                // reservation.
                if (pos < timeSlots.size()) {
                    if (timeSlots.get(pos).getReservationStatus() != 1) {
                        // A fresh parameter bean is built on each tap, so after a cancel the next
                        // tap replaces it. Day fields come from scheduleList at selectedIndex, and
                        // the slot id comes from timeSlots at pos.
                        reserveParam = new ReserveServiceParamBean();
                        reserveParam.setGoodsId(goodsId);
                        reserveParam.setCourseId(courseId);
                        reserveParam.setServiceProductId(serviceProductId);
                        reserveParam.setShiftId(scheduleList.get(selectedIndex).getShiftId());
                        reserveParam.setReservationDay(scheduleList.get(selectedIndex).getDay());
                        reserveParam.setSchedulingId(scheduleList.get(selectedIndex).getSchedulingId());
                        reserveParam.setShiftServiceTimeId(timeSlots.get(pos).getId());
                        reserveParam.setTeacherEmpId(teacherEmpId);
                        // Kept so showReserveResult can pass it to the success screen.
                        serviceName = scheduleList.get(selectedIndex).getServiceName();
                        showConfirmDialog(scheduleList.get(selectedIndex).getTeacherName(), scheduleList.get(selectedIndex).getDay() + " " + timeSlots.get(pos).getTimeQuantum(), scheduleList.get(selectedIndex).getServiceName());
                    }
                }
            }
        });
    }

    /**
     * Puts the morning slots and then the afternoon slots of the selected day into selectedSlots,
     * marking the ends of each half with timeRange codes. A lone slot gets 7 in the morning or 8
     * in the afternoon; otherwise the first and last get 1 and 2 in the morning, or 3 and 4 in the
     * afternoon. Three morning slots and one afternoon slot come out as 1, unchanged, 2, 8. The
     * codes are set on the schedule beans themselves, and middle slots keep their earlier value.
     */
    private void updateTimeSlots() {
        try {
            if (null == selectedSlots) {
                selectedSlots = new ArrayList<>();
            } else {
                selectedSlots.clear();
            }

            if (null != scheduleList.get(selectedIndex).getMorning() && scheduleList.get(selectedIndex).getMorning().size() > 0) {
                selectedSlots.addAll(scheduleList.get(selectedIndex).getMorning());
                if (scheduleList.get(selectedIndex).getMorning().size() == 1) {
                    // Index 0 is the first morning slot because selectedSlots was just cleared.
                    selectedSlots.get(0).setTimeRange(7);
                } else {
                    selectedSlots.get(0).setTimeRange(1);
                    selectedSlots.get(selectedSlots.size() - 1).setTimeRange(2);
                }
            }

            if (null != scheduleList.get(selectedIndex).getAfternoon() && scheduleList.get(selectedIndex).getAfternoon().size() > 0) {
                if (scheduleList.get(selectedIndex).getAfternoon().size() == 1) {
                    scheduleList.get(selectedIndex).getAfternoon().get(0).setTimeRange(8);
                } else {
                    scheduleList.get(selectedIndex).getAfternoon().get(0).setTimeRange(3);
                    scheduleList.get(selectedIndex).getAfternoon().get(scheduleList.get(selectedIndex).getAfternoon().size() - 1).setTimeRange(4);
                }
                selectedSlots.addAll(scheduleList.get(selectedIndex).getAfternoon());
            }
        } catch (Exception e) {
            // Any error here, such as an empty schedule, is only logged, and the code below still
            // runs with whatever selectedSlots holds.
            Logger.logError("重组预约数据异常" + e.getMessage());
        }

        // An empty result clears the slot list and shows the empty view with the
        // teacher-not-working tip.
        if (selectedSlots.size() > 0) {
            timeSlots.clear();
            timeSlots.addAll(selectedSlots);
            emptyView.setVisibility(View.GONE);
            subscribeAdapter.notifyDataSetChanged();
        } else {
            timeSlots.clear();
            subscribeAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyData(getString(R.string.teacher_no_work_tips));
        }
    }

    /**
     * The arguments only build the dialog text. Confirming sends whatever reserveParam holds at
     * that moment, and the result comes back through showReserveResult; cancelling does nothing.
     */
    private void showConfirmDialog(String teacherName, String day_time, String serviceName) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int row) {
                presenter.reserveSubscribe(reserveParam);
            }

            @Override
            public void onCancel() {

            }
        }).setOptions(false, true).setImage(R.drawable.img_dialog_subscribe, true).setTitleAndContent("预约提醒", "确定预约" + teacherName + " 老师" + day_time + "的【" + serviceName + "】").setTextGravity(Gravity.CENTER, Gravity.CENTER).setButtons(getString(R.string.cancel), getString(R.string.confirm), false).show();
    }

    /**
     * Marks only the bean at fSelPos as selected and redraws the calendar.
     */
    private void selectDay(int fSelPos) {
        for (int i = 0; i < weekDays.size(); i++) {
            weekDays.get(i).setSelect((i == fSelPos));
        }
        weekAdapter.notifyDataSetChanged();
    }

}
