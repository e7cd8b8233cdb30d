package com.taldador.xiaoka.tutor.fragment.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.WeekCalAdapter;
import com.taldador.xiaoka.tutor.adapter.service.MySubscribeAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.entity.WeekCalBean;
import com.taldador.xiaoka.tutor.entity.event.MySubscribeEvent;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.service.MySubscribeBean;
import com.taldador.xiaoka.tutor.entity.service.MySubscribeReserveDTO;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.other.IMUserInfoHandler;
import com.selmetia.imlib.model.session.SessionType;

import app.common.AppPrefs;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.tutor.presenter.SubscribePresenter;
import app.user.profile.view.SubscribeView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySubscribeFragment extends XBaseFragment<SubscribePresenter> implements SubscribeView, TzIMApi {

    @BindView(R.id.rv_calendar)
    public RecyclerView rvCalendar;
    @BindView(R.id.rv_subscribe)
    public RecyclerView rvSubscribe;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public WeekCalAdapter calendarAdapter;
    public MySubscribeAdapter subscribeAdapter;

    public List<WeekCalBean> calendarList;
    public List<MySubscribeReserveDTO> reserveList;
    public List<MySubscribeBean> subscribeBeans;

    public int selectedDateIndex = 0;
    public int selectedReserveIndex;

    private void showCancelDialog(final String reserveId) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int pos) {
                presenter.cancelReservation(reserveId);
            }

            @Override
            public void onCancel() {

            }
        }).setOptions(false, true)
                .setImage(R.drawable.img_dialog_subscribe, true)
                .setTitleAndContent(getString(R.string.cancel_subscribe_title), getString(R.string.cancel_subscribe_tips))
                .setTextGravity(Gravity.CENTER, Gravity.LEFT)
                .setButtons(getString(R.string.cancel), getString(R.string.confirm), false)
                .show();
    }

    private void selectDateIndex(String scheduleDate) {
        if (TextUtils.isEmpty(scheduleDate)) {
            return;
        }
        if (calendarList != null) {
            for (int i = 0; i < calendarList.size(); i++) {
                if (scheduleDate.contains(calendarList.get(i).getDate())) {
                    selectedDateIndex = i;
                    return;
                }
            }
        }
    }

    private void showEmptyState() {
        if (NetworkUtils.getNetworkType(activity) != 0) {
            emptyView.setEmptyData("暂无预约");
            loadData();
        } else {
            emptyView.setEmptyState(4);
            showMessage(getString(R.string.str_network_error));
        }
    }

    private void bindListeners() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        calendarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (position < calendarList.size()) {
                    selectedDateIndex = position;
                    if (calendarList.get(position).isSelect()) {
                        return;
                    }
                    for (int i = 0; i < calendarList.size(); i++) {
                        if (subscribeBeans.get(i).getDate().equals(calendarList.get(position).getDate())) {
                            selectCalendarItem(position);
                            showSubscribes(subscribeBeans.get(selectedDateIndex).getReserveVOS());
                        }
                    }
                }
            }
        });

        subscribeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                if (position < reserveList.size()) {
                    if (reserveList.get(position).getStatus() == 3) {
                        if (TextUtils.isEmpty(reserveList.get(position).getAccid())) {
                            showMessage("请联系工作人员");
                            return;
                        }
                        selectedReserveIndex = position;
                        presenter.queryServiceStatus(reserveList.get(selectedReserveIndex).getAccid());

                    } else {
                        showCancelDialog(reserveList.get(position).getId());
                    }
                }
            }
        });
    }

    private void registerTeacherInfo(final String accid, final String teacherName, final String teacherHeadIcon) {

        registUserInfoHandler(new IMUserInfoHandler() {
            @Override
            public IMUserInfo onPullUserInfo(String targetId) {
                if (TextUtils.isEmpty(targetId)) {
                    return null;
                }
                if (targetId.equals(AppPrefs.getInstance().getAccId())) {
                    IMUserInfo imUserInfo = new IMUserInfo(targetId, AppPrefs.getInstance().getHeadImgUrl(), AppPrefs.getInstance().getNickName());
                    return imUserInfo;
                } else if (targetId.equals(accid)) {
                    IMUserInfo imUserInfo = new IMUserInfo(accid, teacherHeadIcon, teacherName);
                    return imUserInfo;
                }
                return null;
            }
        });
    }


    private void initAdapters() {
        subscribeBeans = new ArrayList<>();
        calendarList = new ArrayList<>();
        calendarAdapter = new WeekCalAdapter(calendarList);
        rvCalendar.setNestedScrollingEnabled(false);
        rvCalendar.addItemDecoration(new GridSpacingItemDecoration(7, ConvertUtils.dp2px(5.0F), false));
        rvCalendar.setLayoutManager(new GridLayoutManager(activity, 7));
        rvCalendar.setAdapter(calendarAdapter);
        // 设置列表
        reserveList = new ArrayList<>();
        subscribeAdapter = new MySubscribeAdapter(reserveList);
        rvSubscribe.setNestedScrollingEnabled(false);
        rvSubscribe.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvSubscribe.setAdapter(subscribeAdapter);
    }

    private void refreshCalendar() {
        try {
            calendarList.clear();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < subscribeBeans.size(); i++) {
                calendarList.add(new WeekCalBean(i == selectedDateIndex, subscribeBeans.get(i).getDate(), subscribeBeans.get(i).isReserveType(), TimeUtils.getChineseWeek(subscribeBeans.get(i).getDate(), format)));
            }
            calendarAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logErrorTagged("z", "日期异常" + e.getMessage());
        }
    }

    public static MySubscribeFragment newInstance() {
        MySubscribeFragment fragment = new MySubscribeFragment();
        return fragment;
    }

    private void loadData() {
        presenter.loadMySubscriptions();
    }

    private void showSubscribes(List<MySubscribeReserveDTO> mySubscribeReserveList) {
        if (mySubscribeReserveList != null && mySubscribeReserveList.size() > 0) {
            reserveList.clear();
            reserveList.addAll(mySubscribeReserveList);
            emptyView.setVisibility(View.GONE);
            subscribeAdapter.notifyDataSetChanged();
        } else {
            reserveList.clear();
            subscribeAdapter.notifyDataSetChanged();
            emptyView.setEmptyData("暂无预约");
        }
    }

    @Override
    public SubscribePresenter createPresenter() {
        return new SubscribePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_subscribe;
    }

    @Override
    public void initParams(Bundle bundle) {
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNewData(MySubscribeEvent mySubscribeEvent) {
        if (!TextUtils.isEmpty(mySubscribeEvent.getDate())) {
            selectDateIndex(mySubscribeEvent.getDate());
        }
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        refreshLayout.finishRefresh();
    }

    @Override
    public void initData() {
        initAdapters();
        bindListeners();
        showEmptyState();
    }

    private void selectCalendarItem(int position) {
        for (int i = 0; i < calendarList.size(); i++) {
            calendarList.get(i).setSelect(i == position);
        }
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reserveList != null) {
            reserveList.clear();
            reserveList = null;
        }
        if (subscribeBeans != null) {
            subscribeBeans.clear();
            subscribeBeans = null;
        }
    }

    @Override
    public void onSuccess(Object t) {
        refreshLayout.finishRefresh();
        if (t instanceof List) {
            subscribeBeans = (List<MySubscribeBean>) t;
            if (subscribeBeans.size() > 0) {
                if (selectedDateIndex > subscribeBeans.size() - 1) {
                    selectedDateIndex = 0;
                }
                showSubscribes(subscribeBeans.get(selectedDateIndex).getReserveVOS());
                refreshCalendar();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventNewData(PlanUpdateEvent planUpdateEvent) {
        if (planUpdateEvent.getActivityId() == PlanUpdateEvent.REFRESH_SERVICE) {
            loadData();
        }
    }

    @Override
    public void showCancelSuccess() {
        refreshLayout.autoRefresh();
        showMessage(getString(R.string.cancel_success));
    }

    @Override
    public void showServiceStatus(Object o) {
        if (o instanceof Integer) {
            int status = (int) o;
            if (status != 0) {
                if (selectedReserveIndex < reserveList.size()) {
                    registerTeacherInfo(reserveList.get(selectedReserveIndex).getAccid(), reserveList.get(selectedReserveIndex).getTeacherName(), reserveList.get(selectedReserveIndex).getTeacherHeaderIcon());
                    IntentRouter.openChatRoomWithName(activity, reserveList.get(selectedReserveIndex).getAccid(), SessionType.P2P.ordinal(), reserveList.get(selectedReserveIndex).getStatus(), reserveList.get(selectedReserveIndex).getTeacherName(), reserveList.get(selectedReserveIndex).getTeacherHeaderIcon());
                }
            } else {
                showMessage("测状态失败");
            }
        }
    }

    @Override
    public void showCancelFailed(String msg) {
        showCancelFailDialog(msg);
    }

    private void showCancelFailDialog(String msg) {
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int pos) {

            }

            @Override
            public void onCancel() {

            }
        }).setOptions(false, true)
                .setImage(R.drawable.img_dialog_subscribe, true)
                .setTitleAndContent(getString(R.string.cancel_fail), msg)
                .setTextGravity(Gravity.CENTER, Gravity.LEFT)
                .setButtons("", getString(R.string.know), true)
                .show();
    }
}
