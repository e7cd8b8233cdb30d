/*
 * Shows the user's homework list with pull-to-refresh and an empty-state view. initData builds the
 * adapter over a shared list, then checks the network and asks the presenter to load. The
 * presenter answers through onSuccess or onApiError; both stop the refresh spinner and choose
 * between showing the list and an empty-state mode. Pulling down or tapping the empty view runs
 * the same load again, and tapping a row opens that course's homework.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.HomeWorkListAdapter;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.homework.HomeWorkListBean;

import app.tutor.route.IntentRouter;
import app.tutor.presenter.HomeworkPresenter;
import app.user.profile.view.HomeworkView;
import com.taldador.commonlib.utils.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyHomeworkActivity extends XBaseActivity<HomeworkPresenter> implements HomeworkView {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;
    public HomeWorkListAdapter adapter;
    /**
     * This backing list is shared with the adapter. onSuccess changes it in place so the adapter
     * sees new rows, and onDestroy clears it and sets it to null.
     */
    public List<HomeWorkListBean> homeworkList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_homework_list;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                requestHomeworkList();
            }
        });


        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndLoad();
            }
        });


    }


    @Override
    public void initData() {
        initRecyclerView();

        checkNetworkAndLoad();
    }


    /**
     * A network type of 0 shows empty state 4 and a network-error toast and sends no request. Any
     * other value hides the list, shows empty state 1 and requests data. The list stays hidden
     * until onSuccess receives rows.
     */
    private void checkNetworkAndLoad() {
        int state = NetworkUtils.getNetworkType(activity);
        if (state == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(1);

            requestHomeworkList();
        }
    }

    private void initRecyclerView() {
        homeworkList = new ArrayList<>();
        adapter = new HomeWorkListAdapter(homeworkList);

        // Adds 14dp of transparent spacing between rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                activity, 0, SizeUtils.dp2px(14.0F), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager( activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores a position at or past the list's current size, so no item is read
                // outside the list.
                if (position < homeworkList.size()) {
                    IntentRouter.openCourseHomework(activity, homeworkList.get(position).getGoodsId(),
                            homeworkList.get(position).getCourseName());
                }
            }
        });

    }


    private void requestHomeworkList() {
        presenter.loadHomeworkList();
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Stops the spinner whether the load started from a pull or from checkNetworkAndLoad, then
        // hides the list behind empty state 3.
        refreshLayout.finishRefresh();

        refreshLayout.setVisibility(View.GONE);
        emptyView.setEmptyState(3);
    }

    @Override
    public void onSuccess(Object dataList) {
        refreshLayout.finishRefresh();

        // This cast is unchecked. The presenter must deliver a List of HomeWorkListBean, or a
        // ClassCastException appears later when an element is read.
        List<HomeWorkListBean> dataDatas = (List<HomeWorkListBean>) dataList;

        //刷新
        if (dataDatas != null && dataDatas.size() > 0) {
            // New rows replace the old ones instead of being appended: 3 old rows and 5 new ones
            // leave exactly 5.
            homeworkList.clear();
            homeworkList.addAll(dataDatas);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty result leaves the old rows in the list but hides them behind empty
            // state 2.
            emptyView.setEmptyState(2);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public HomeworkPresenter createPresenter() {
        return new HomeworkPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that happens before initRecyclerView has created the
        // list.
        if (homeworkList != null) {
            homeworkList.clear();
            homeworkList = null;
        }

    }
}
