/*
 * Lists the homework of one course in a pull-to-refresh list and opens the evaluation or service
 * screen for a tapped row. newInstance packs goodsId and status into the arguments, initParams
 * reads them back, and initData wires the list, the listeners and the first load in that order.
 * Presenter replies arrive through onSuccess or onApiError, which switch between the list and the
 * empty-state view. A Boolean reply resumes a row tap that first needed a study-status check,
 * using the position field stored when that request was sent. A RefreshEvent with the matching
 * page id reloads the list.
 */
package com.taldador.xiaoka.tutor.fragment.homework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.CourseHomeworkAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.event.RefreshEvent;
import com.taldador.xiaoka.tutor.entity.homework.CourseHomeWorkBean;

import app.tutor.route.IntentRouter;
import app.tutor.presenter.HomeworkPresenter;
import app.user.profile.view.HomeworkView;
import com.taldador.commonlib.utils.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseHomeworkFragment extends XBaseFragment<HomeworkPresenter> implements HomeworkView {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;
    public CourseHomeworkAdapter adapter;
    public String goodsId;
    /**
     * position holds the row whose checkStudyStatus request is still pending. The Boolean reply
     * carries no row index, so onSuccess opens the row stored here.
     */
    public int position, status;
    /**
     * Created once in initRecyclerView and handed to the adapter; onSuccess refills this same
     * object instead of assigning a new list.
     */
    public List<CourseHomeWorkBean> homeworkList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_homework;
    }


    @Override
    public HomeworkPresenter createPresenter() {
        return new HomeworkPresenter(this);
    }

    private void initRecyclerView() {
        homeworkList = new ArrayList<>();
        // The adapter gets the same status value that every homework load sends to the presenter.
        adapter = new CourseHomeworkAdapter(activity, homeworkList, status);
        // Rows are separated by 14 dp, converted to pixels and drawn in the transparent colour, so
        // the gap shows no visible line.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(14), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


    public static CourseHomeworkFragment newInstance(String goodsId, int status) {
        CourseHomeworkFragment courseHomeworkFragment = new CourseHomeworkFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones initParams reads, or the fragment loads with a null
        // goodsId and status 0.
        bundle.putString("goodsId", goodsId);
        bundle.putInt("status", status);
        courseHomeworkFragment.setArguments(bundle);
        return courseHomeworkFragment;
    }

    private void loadHomework() {
        // The third argument is always false here, whether the load comes from the first display,
        // a pull, a retry tap or a RefreshEvent.
        presenter.loadCourseHomework(goodsId, status, false);
    }


    @Override
    public void initParams(Bundle bundle) {
        // Reads getArguments() rather than the bundle parameter; without arguments goodsId stays
        // null and status stays 0, and both are still sent to the presenter.
        if (getArguments() != null) {
            goodsId = getArguments().getString("goodsId");
            status = getArguments().getInt("status");
        }

    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Stops the pull-to-refresh animation whether or not the failed request came from a pull,
        // then shows empty state 3.
        refreshLayout.finishRefresh();
        emptyView.setEmptyState(3);
    }

    @Override
    public void initData() {
        // The order matters: initRecyclerView creates the adapter that setListeners attaches to,
        // and checkNetworkState may start the first load, whose reply needs the list and adapter
        // already in place.
        registerEventBus();
        initRecyclerView();
        setListeners();
        checkNetworkState();

    }

    private void checkNetworkState() {
        // 0 means no network connection
        if (NetworkUtils.getNetworkType(activity) != 0) {
            // Both branches hide the list; it becomes visible only when onSuccess receives a
            // non-empty list.
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(1);
            loadHomework();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(4);
            showMessage(getString(R.string.str_network_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeworkList != null) {
            homeworkList.clear();
            homeworkList = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent data) {
        // Only events carrying page id 5000 reload; any other RefreshEvent is ignored.
        if (data.getPageId() == 5000) {
            loadHomework();
        }
    }

    @Override
    public void onSuccess(Object data) {
        refreshLayout.finishRefresh();
        // A Boolean is the reply to the study-status check sent for the row in position; true
        // opens that row's evaluation, false shows a message instead.
        if (data instanceof Boolean) {//允许做题
            if ((boolean) data) {
                // The list may have been refilled with fewer rows while the check was pending, so
                // the stored index is checked again before use.
                if (position < homeworkList.size()) {
                    IntentRouter.openEvaluation(activity, goodsId, homeworkList.get(position).getCourseId(), homeworkList.get(position).getServiceProductId(), homeworkList.get(position).getSyllabusId());
                }
            } else {//不允许做题
                showMessage("请先完成本章节的学习内容哦~");
            }
        } else if (data instanceof List && ((List) data)!=null) {
            if (((List) data).size() > 0) {
                // Clearing and refilling keeps the list object the adapter was built with, so
                // notifyDataSetChanged redraws the new rows.
                homeworkList.clear();
                homeworkList.addAll(((List<CourseHomeWorkBean>) data));
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setEmptyState(2);
            }
        }
    }

    public void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                loadHomework();
            }
        });
        emptyView.setOnLayoutClickListener(view -> {
            // Tapping the empty view retries: it reruns the same network check and load as the
            // first display.
            checkNetworkState();
        });

        adapter.setListener(new CourseHomeworkAdapter.HomeworkActionListener() {

            @Override
            public void onAction(int position, int action) {
                // Guards against a stale row index; any action other than 0, 1 or 2 does nothing.
                if (position < homeworkList.size()) {
                    switch (action) {
                        case 0:
                            // The parameter shadows the field, so the qualified name is needed to
                            // record the row that onSuccess opens once the check replies.
                            CourseHomeworkFragment.this.position = position;
                            presenter.checkStudyStatus(goodsId, homeworkList.get(position).getSyllabusId());
                            break;
                        case 1:
                            // Action 1 opens the evaluation directly, with no study-status check.
                            IntentRouter.openEvaluation(activity, goodsId, homeworkList.get(position).getCourseId(), homeworkList.get(position).getServiceProductId(), homeworkList.get(position).getSyllabusId());

                            break;
                        case 2:
                            // A service product id equal to "-1" only shows a message; any other
                            // id, empty or null included, opens the service details screen with
                            // the fixed arguments 6 and 30.
                            if (!TextUtils.isEmpty(homeworkList.get(position).getServiceProductId()) && homeworkList.get(position).getServiceProductId().equals("-1")) {
                                showMessage("暂无服务哦~");
                            } else {
                                IntentRouter.openServiceDetails(activity, goodsId, homeworkList.get(position).getCourseId(), homeworkList.get(position).getServiceProductId(), 6, 30, homeworkList.get(position).getSyllabusId());
                            }
                            break;

                    }
                }
            }
        });
    }

}
