/*
 * Shows a paged list of service records for one status string and reacts to taps on items in that
 * list. initData builds the list and adapter, wires the listeners, then loadData checks the
 * network and calls refresh. The presenter answers through onSuccess or onApiError, which clear or
 * extend recordList, the list the adapter shares. page and loadingMore are shared between loadMore
 * and those callbacks so the page count stays in step with what was loaded. An item tap either
 * asks the presenter for an account status, whose reply in showServiceStatus opens a chat, or
 * opens an evaluation screen directly.
 */
package com.taldador.xiaoka.tutor.fragment.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.service.ServiceRecordAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.service.ServiceRecordBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceRecordMainBean;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMUserInfo;
import com.selmetia.imlib.model.other.IMUserInfoHandler;
import com.selmetia.imlib.model.session.SessionType;

import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.tutor.presenter.ServiceRecordPresenter;
import app.user.profile.view.ServiceRecordView;
import com.taldador.commonlib.utils.NetworkUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务记录
 */
public class ServiceRecordFragment extends XBaseFragment<ServiceRecordPresenter> implements ServiceRecordView, TzIMApi {

    /**
     * ServiceRecordFragment_ViewBinding fills these three views; they are null before binding and
     * again after unbind.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    public EmptyStateView emptyView;

    /**
     * Read in onCreate from the "status" argument and passed unchanged to every loadServiceRecords
     * call; stays null when no arguments were set.
     */
    public String status;
    /**
     * 1-based number of the last page requested: refresh resets it to 1, loadMore raises it, and
     * the callbacks lower it again on an empty or failed next page.
     */
    public int page = 1;
    public int pageSize = 10;
    public ServiceRecordAdapter adapter;
    /**
     * Same instance the adapter was built with, so it is only changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    public List<ServiceRecordBean> recordList;
    public int selectedPosition; //要服务的item position
    /**
     * True only while a load-more request is pending, so onApiError can tell a failed next page
     * from other failures.
     */
    public boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_record;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    public ServiceRecordPresenter createPresenter() {
        return new ServiceRecordPresenter(this);
    }

    /**
     * Order matters: initListener needs the adapter made in initRecyclerView, and loadData can
     * start a request whose reply touches both.
     */
    @Override
    public void initData() {
        initRecyclerView();
        initListener();
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments and status stays null.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
    }

    @Override
    public void onSuccess(Object o) {
        // One callback serves both refresh and load-more, so both indicators are stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadingMore = false;
        ServiceRecordMainBean bean = (ServiceRecordMainBean) o;
        // Page 1 replaces the whole list; any later page is appended.
        if (page == 1) {
            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                recordList.clear();
                recordList.addAll(bean.getList());
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recordList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.GONE);
                emptyView.setEmptyData(getString(R.string.no_service_record));
            }
        } else {
            if (bean.getList() != null && bean.getList().size() > 0) {
                recordList.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            } else {
                // Example: page 2 is shown, loadMore asks for 3, the reply is empty, page drops
                // back to 2, so the next pull asks for 3 again.
                page--;
                showToast(getString(R.string.no_more_data));
            }
        }
    }


    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed first page empties the list and puts the empty view into its state 3.
        if (page == 1) {
            recordList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(3);
        } else if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void showServiceStatus(Object data) {
        // Only an Integer reply acts: nonzero opens the chat, zero shows a failure toast, any
        // other type is ignored.
        if (data instanceof Integer) {
            if ((Integer) data != 0) {
                // The list may have shrunk through a refresh since the tap, so the stored index is
                // checked again.
                if (selectedPosition < recordList.size()) {
                    // The user info provider is set before the chat opens, so the chat can show
                    // the peer's name and icon.
                    registerUserInfo(recordList.get(selectedPosition).getAccid(),recordList.get(selectedPosition).getShowName(),recordList.get(selectedPosition).getHeaderIcon());
                    IntentRouter.openChatRoomWithName(activity, recordList.get(selectedPosition).getAccid(), SessionType.P2P.ordinal(), recordList.get(selectedPosition).getStatus(),recordList.get(selectedPosition).getShowName(),recordList.get(selectedPosition).getHeaderIcon());
                }
            } else {
                showToast("测状态失败");
            }
        }
    }

    /**
     * 注册聊天用户信息提供者，提供自己和对方的头像、昵称
     */
    private void registerUserInfo(String accid, final String showName, final String headerIcon) {
        // The handler answers account lookups: the own account from AppPrefs, the chosen peer from
        // the captured values, null for anything else, including an empty account.
        registUserInfoHandler(new IMUserInfoHandler() {
            @Override
            public IMUserInfo onPullUserInfo(String account) {

                if (TextUtils.isEmpty(account)) {
                    return null;
                }

                // The own account is checked first, so if the peer's accid equals it, the AppPrefs
                // profile wins.
                if (account.equals(AppPrefs.getInstance().getAccId())) {
                    return new IMUserInfo(account, AppPrefs.getInstance().getHeadImgUrl(), AppPrefs.getInstance().getNickName());
                }

                if (account.equals(accid)) {
                    return new IMUserInfo(accid, headerIcon, showName);
                } else {
                    return null;
                }
            }
        });
    }



    private void loadData() {
        // A network type of 0 counts as offline and shows the empty view in state 4 instead of
        // loading.
        if (NetworkUtils.getNetworkType(activity) != 0) {
            refreshLayout.setVisibility(View.GONE);
            // The list area stays hidden until onSuccess brings rows.
            emptyView.setEmptyState(1);
            refresh();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setEmptyState(4);
            showToast(getString(R.string.str_network_error));
        }
    }

    public void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Tapping the empty view retries the whole load, including the network check.
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击空布局重新加载
                loadData();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (position < recordList.size()) {
                    // Only service types 3 and 6 act; a tap on any other type does nothing.
                    if (recordList.get(position).getServiceType() == 3) {
                        // No chat can start without an accid, so a contact-staff toast is shown.
                        if (TextUtils.isEmpty(recordList.get(position).getAccid())) {
                            showToast("请联系工作人员");
                            return;
                        }
                        // Stored because the account status reply arrives later in
                        // showServiceStatus, which reads this index.
                        selectedPosition = position;
                        presenter.queryServiceStatus(recordList.get(selectedPosition).getAccid());
                    } else if (recordList.get(position).getServiceType() == 6) {
                        IntentRouter.openEvaluation(activity, recordList.get(position).getGoodsId(), recordList.get(position).getCourseId(), recordList.get(position).getServiceProductId(),
                                recordList.get(position).getSyllabusId());
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        recordList = new ArrayList<>();
        adapter = new ServiceRecordAdapter(recordList);
        // Adds a 14dp gap between items, drawn in R.color.transparent.
        recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayout.HORIZONTAL, ConvertUtils.dp2px(14), getResources().getColor(R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The status goes into the arguments so onCreate can read it back.
     */
    public static ServiceRecordFragment newInstance(String status) {
        ServiceRecordFragment fragment = new ServiceRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 默认加载
     */
    private void refresh() {
        // loadingMore is not set here, so a failure falls into the first-page branch of
        // onApiError.
        page = 1;
        presenter.loadServiceRecords(status, page, pageSize);
    }

    private void loadMore() {
        // Incremented before the request. onSuccess rolls it back if the page is empty, and
        // onApiError if the request fails.
        ++page;
        loadingMore = true;
        presenter.loadServiceRecords(status, page, pageSize);
    }
}
