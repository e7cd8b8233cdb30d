/*
 * Shows a pull-to-refresh list of service entries and, when an entry is tapped, checks its
 * contract before offering that entry's service items. initData builds the adapter over
 * oneServiceList, wires the listeners and starts the first load through ServicePresenter, and
 * results return through the ServiceView methods onSuccess, showCheckContract, showServiceItems
 * and onApiError. A tap stores selectedPosition and requests a contract check. A passing check
 * loads the service items, and the selector dialog then opens a detail or homework screen for the
 * row at selectedPosition. The loadFailed flag decides whether an API error replaces the list with
 * the empty view.
 */
package com.taldador.xiaoka.tutor.fragment.service;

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
import com.taldador.xiaoka.tutor.adapter.service.OneServiceAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.customview.RecyclerViewDivider;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.service.OneServiceBean;
import com.taldador.xiaoka.tutor.entity.service.ServiceItemBean;
import com.taldador.xiaoka.tutor.entity.study.CheckContractBean;

import g.app.config.constants.WebPage;
import app.common.Logger;
import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.dialog.NoTitleDialog;
import shared.core.tutor.app.dialog.ServiceSelectDialog;
import app.tutor.presenter.ServicePresenter;
import app.user.profile.view.ServiceView;
import com.taldador.commonlib.utils.NetworkUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneServiceFragment extends XBaseFragment<ServicePresenter> implements ServiceView {

  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.empty_view)
  public EmptyStateView emptyView;

  /**
   * Kept so that a new selector can dismiss the previous one before replacing it.
   */
  public ServiceSelectDialog serviceDialog;
  /**
   * Set by showServiceItems; the selector callback indexes into it with the position chosen in the
   * dialog.
   */
  public List<ServiceItemBean> serviceItems;      //服务列表

  public OneServiceAdapter adapter;
  /**
   * Built once in initRecyclerView as the adapter's backing list; onSuccess clears and refills
   * this same instance so the adapter sees the new rows.
   */
  public List<OneServiceBean>   oneServiceList;
  /**
   * Set on item click before the contract check; showCheckContract and the selector dialog read
   * oneServiceList at this index afterwards.
   */
  public int selectedPosition;
  /**
   * Set true by each network check and cleared by the first successful load after it; while it is
   * true, an API error hides the list.
   */
  public boolean     loadFailed;

  public static OneServiceFragment newInstance() {
    return new OneServiceFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_one_service;
  }

  @Override public void initParams(Bundle bundle) {
    // Registration lets eventNewData receive PlanUpdateEvent posts on the main thread.
    registerEventBus();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventNewData(PlanUpdateEvent event) {
    // Only events with activity id REFRESH_SERVICE trigger a reload.
    if (event.getActivityId() == PlanUpdateEvent.REFRESH_SERVICE){
      loadData();
    }
  }

  /**
   * Always stops the refresh spinner, but only replaces the list with the empty view in state 3
   * while no load has succeeded since the last network check.
   */
  @Override public void onApiError(String message, String code) {
    super.onApiError(message, code);
    refreshLayout.finishRefresh();
    if (loadFailed){
      refreshLayout.setVisibility(View.GONE);
      emptyView.setEmptyState(3);
    }
  }

  /**
   * The order matters: initListeners attaches the item listener to the adapter that
   * initRecyclerView creates, and both must be in place before the first load returns.
   */
  @Override public void initData() {
    initRecyclerView();
    initListeners();
    checkNetworkAndLoad();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Clearing loadFailed means later API errors leave the current list visible. A null or empty
   * result leaves the old contents in oneServiceList, hides the list and shows the no-courses
   * text.
   */
  @Override public void onSuccess(Object data) {
    loadFailed = false;
    refreshLayout.finishRefresh();
    // Unchecked cast; data that is not a list throws ClassCastException here.
    List<OneServiceBean> result = (List<OneServiceBean>) data;
    if (result != null && result.size() > 0){
      oneServiceList.clear();
      oneServiceList.addAll(result);
      adapter.notifyDataSetChanged();
      refreshLayout.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    } else {
      adapter.notifyDataSetChanged();
      refreshLayout.setVisibility(View.GONE);
      emptyView.setEmptyData(getString(R.string.no_courses_available));
    }
  }

  @Override public ServicePresenter createPresenter() {
    return new ServicePresenter(this);
  }

  @Override public void showServiceItems(Object data) {
    // The service item list arrives through this ServiceView callback; the selector opens only for
    // a non-empty list.
    serviceItems = (List<ServiceItemBean>) data;
    if (serviceItems != null && serviceItems.size() > 0){
      showServiceSelector();
    }
  }

  @Override public void showAddressError(Object data) {
  }

  /**
   * For example, needContract false loads the service items directly, as does needContract true
   * with status 2 and applyStatus 2. Status 2 with applyStatus 1 shows the waiting dialog with one
   * button and isRead true. Any other status or applyStatus shows the sign-or-cancel prompt. A
   * null bean shows a failure message.
   */
  @Override public void showCheckContract(Object obj) {
    CheckContractBean bean = (CheckContractBean) obj;
    if (bean != null){
      if (bean.isNeedContract()){  //需要签订合同
        if (bean.getStatus() == 2){
          if (bean.getApplyStatus() == 1){
            showContractDialog(getString(R.string.wait_for_contract), getString(R.string.know), "", true);

          } else if (bean.getApplyStatus() == 2){
            // Reads the row saved by the item click that started this check.
            presenter.loadServiceItems(oneServiceList.get(selectedPosition).getGoodsId());

          } else {
            showContractDialog(getString(R.string.no_contract_tips), getString(R.string.go_to_sign),
                    getString(R.string.cancel), false);
          }
        } else {
          showContractDialog(getString(R.string.no_contract_tips), getString(R.string.go_to_sign),
                  getString(R.string.cancel), false);
        }
      } else {
        presenter.loadServiceItems(oneServiceList.get(selectedPosition).getGoodsId());
      }
    } else {
      showMessage("合同查询失败");
    }
  }

  /**
   * setButtons receives the bottom label before the top one. In the listener, only position 1
   * acts, opening the signing page; other buttons and cancel do nothing here.
   */
  private void showContractDialog(String content, String top, String bottom, final boolean isRead){
    new NoTitleDialog(activity, R.style.MyDialogStyle, new NoTitleDialog.NoTitleListener() {
      @Override
      public void onButtonClick(int position) {
        if (position == 1){
          // 去签署合同
          IntentRouter.openWeb(
                  activity,
                  WebPage.getMobileContactUrl() + "?type=xk&isFromApp=1&token="
                          + AppPrefs.getInstance().getToken()
          );
        }
      }

      @Override public void onCancel() {}
    }).setOptions(false, true)
            .setContent(content)
            .setButtons(bottom, top, isRead)
            .show();
  }

  /**
   * 检查网络
   */
  private void checkNetworkAndLoad(){
    // Set before any request, so an error from this load, or from any reload before the next
    // success, switches to the empty view.
    loadFailed = true;
    // A nonzero network type counts as connected: the list stays hidden with the empty view in
    // state 1 until onSuccess shows it again. A type of 0 makes no request and shows the network
    // error message.
    if (NetworkUtils.getNetworkType(activity) != 0){
      refreshLayout.setVisibility(View.GONE);
      emptyView.setEmptyState(1);
      loadData();
    } else {
      refreshLayout.setVisibility(View.GONE);
      emptyView.setEmptyState(4);
      showMessage(getString(R.string.str_network_error));
    }
  }

  private void initRecyclerView() {
    oneServiceList = new ArrayList<>();
    adapter = new OneServiceAdapter(oneServiceList);
    // Adds an 8dp transparent gap between rows.
    recyclerView.addItemDecoration(new RecyclerViewDivider(
            activity,
            0,
            ConvertUtils.dp2px(8.0F),
            getResources().getColor(R.color.transparent)
    ));
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  private void loadData(){
    presenter.loadServiceList();
  }

  /**
   * 弹出服务选择器
   */
  private void showServiceSelector() {
    // Repeats the size check from showServiceItems because this method reads serviceItems itself.
    if (serviceItems == null || serviceItems.size() < 1) return;
    if (serviceDialog != null){
      serviceDialog.dismiss();
    }
    serviceDialog = new ServiceSelectDialog(
            activity,
            R.style.MyDialogStyle,
            new ServiceSelectDialog.ServiceSelectListener() {
              @Override
              public void onSelect(int position) {
                try {
                  // A position past the item list is ignored, item types other than 3 and 6 do
                  // nothing, and any exception during routing is logged instead of propagating out
                  // of the dialog callback.
                  if (position < serviceItems.size()) {
                    if (serviceItems.get(position).getServiceType() == 3) {
                      // Sends the selected row's goods id and course id, the chosen item's id,
                      // then 3, 20 and null.
                      IntentRouter.openServiceDetails(
                              activity,
                              oneServiceList.get(selectedPosition).getGoodsId(),
                              oneServiceList.get(selectedPosition).getCourseId(),
                              serviceItems.get(position).getId(),
                              3, 20, null
                      );
                    } else if (serviceItems.get(position).getServiceType() == 6) {
                      IntentRouter.openHomeworkChapter(
                              activity,
                              oneServiceList.get(selectedPosition).getName(),
                              oneServiceList.get(selectedPosition).getGoodsId(),
                              oneServiceList.get(selectedPosition).getCourseId(),
                              serviceItems.get(position).getId(),
                              6, 20
                      );
                    }
                  }
                } catch (Exception e) {
                  Logger.logErrorTagged("z", "---异常" + e.getMessage());
                }
              }
            }
    ).setOptions(true, true)
            .setItems(serviceItems)
            .show();
  }

  public void initListeners() {
    // Pull-to-refresh reloads directly, with no network check and no change to loadFailed.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
      }
    });
    // Tapping the empty view runs the full network check, so it can recover from the no-network
    // state.
    emptyView.setOnLayoutClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        checkNetworkAndLoad();
      }
    });
    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // selectedPosition is stored before the contract check is requested so that the later
        // callbacks read the same row.
        if (position < oneServiceList.size()){
          selectedPosition = position;
          presenter.checkServiceContract(oneServiceList.get(selectedPosition).getOrderNo());
        }
      }
    });
  }
}
