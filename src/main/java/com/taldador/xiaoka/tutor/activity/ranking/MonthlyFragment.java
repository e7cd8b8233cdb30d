/*
 * Shows one paged ranking list, the monthly board when type is 1 and the cumulative board when
 * type is 2. RankingPresenter fetches the pages and RankingAdapter displays the shared
 * rankingList. initData wires up the list and load-more and then requests the first page. Each
 * later load asks for pageNo, which showRanking advances only when a page brings rows. A
 * SwitchRankingFragmentEvent can change type and set resetList, so that the next result replaces
 * the list instead of being appended to it. Every non-null result also posts a MyRankingInfoEvent
 * with the user's own rank for the host screen.
 */
package com.taldador.xiaoka.tutor.activity.ranking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.RankingAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.entity.RankingInfoMainBean;
import com.taldador.xiaoka.tutor.entity.RankingListInfoBean;
import com.taldador.xiaoka.tutor.entity.event.MyRankingInfoEvent;
import com.taldador.xiaoka.tutor.entity.event.SwitchRankingFragmentEvent;

import app.tutor.presenter.RankingPresenter;
import app.user.profile.view.RankingView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthlyFragment extends XBaseFragment<RankingPresenter> implements RankingView {

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.nestScroll)
  public NestedScrollView nestScroll;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.emptyData)
  public RelativeLayout emptyData;

  public List<RankingListInfoBean> rankingList;
  public RankingAdapter adapter;
  public int type = 1; //type类型：1月榜 2累计榜

  @Override
  public void initParams(Bundle bundle) {
  }

  @Override
  public void initData() {
    registerEventBus();
    rankingList = new ArrayList<>();
    // The value comes from the argument set by newInstance and falls back to the monthly board
    // when the argument is absent.
    type = getArguments().getInt("type", 1);
    setupRecyclerView();
    setupRefresh();
    fetchRanking(true);
  }

  private void setupRecyclerView() {
    adapter = new RankingAdapter(rankingList);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setAdapter(adapter);
  }

  /**
   * This is the next page to request. It starts at 1 and rises by one for each non-empty page that
   * gets appended.
   */
  public int pageNo = 1;
  public int pageSize = 20;
  /**
   * Set by switchType and cleared by the next showRanking or by a failed request. While it is set,
   * further switch events are ignored.
   */
  public boolean resetList = false;

  private void setupRefresh() {
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @SuppressLint("NotifyDataSetChanged")
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        fetchRanking(false);
      }
    });
  }

  private void fetchRanking(boolean first) {
    // first is only passed through to the presenter. It is true only for the initial load from
    // initData.
    presenter.loadRanking(pageNo, pageSize, type, first);
  }

  public static MonthlyFragment newInstance(int type) {
    MonthlyFragment fragment = new MonthlyFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void setContentVisible(boolean visible) {
    // nestScroll is shown when no rows are listed and hidden once rows exist, as showRanking
    // computes it.
    nestScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void showRanking(Object result) {
    mRefreshLayout.finishLoadMore();
    RankingInfoMainBean rankingInfoMainBean = (RankingInfoMainBean) result;
    // A null result with nothing listed shows nestScroll. A null result while rows are already
    // listed changes nothing, apart from ending the load-more.
    if (rankingInfoMainBean == null && rankingList.size() <= 0) {
      setContentVisible(true);
      return;
    }
    if (rankingInfoMainBean != null) {
      // A page without pageList or list counts as an empty page.
      List<RankingListInfoBean> page = rankingInfoMainBean.getPageList() != null && rankingInfoMainBean.getPageList().getList() != null
          ? rankingInfoMainBean.getPageList().getList() : new ArrayList<RankingListInfoBean>();
      // Example: after a switch, a page of 20 rows clears the old rows, appends 20 and moves
      // pageNo from 1 to 2. An empty page after a switch clears the rows and leaves the list
      // empty, so nestScroll shows.
      if (page.size() > 0 || rankingList.size() > 0) {
        setContentVisible(false);
        if (resetList) {
          rankingList.clear();
          resetList = false;
        }
        if (page.size() > 0) {
          // Only a non-empty page advances pageNo, so after an empty load-more the next request
          // asks for the same page again.
          pageNo++;
        }
        rankingList.addAll(page);
        adapter.notifyDataSetChanged();
        setContentVisible(rankingList.size() <= 0);
      } else {
        setContentVisible(true);
      }
      // This is posted for every non-null result, even an empty one, and carries this fragment's
      // type so the host can match it to a tab.
      EventBus.getDefault().post(new MyRankingInfoEvent(type, rankingInfoMainBean.getHeadimgurl(),
          rankingInfoMainBean.getNickname(), rankingInfoMainBean.getClockDays(),
          rankingInfoMainBean.getRanking()));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changFragment(SwitchRankingFragmentEvent event) {
    // Each fragment reacts only to its own fragmentType: 0 for the type-1 fragment and 1 for the
    // type-2 fragment.
    if (event.getFragmentType() == 0 && type == 1) {
      switchType(event.getType());
    } else if (event.getFragmentType() == 1 && type == 2) {
      switchType(event.getType());
    }
  }

  private void switchType(int newType) {
    // The switch restarts from page 1 and passes first as false. A switch that is still waiting
    // for its result blocks any new one.
    if (!resetList) {
      resetList = true;
      type = newType;
      pageNo = 1;
      fetchRanking(false);
    }
  }

  @Override
  public RankingPresenter createPresenter() {
    return new RankingPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_ranking;
  }

  /**
   * RankingPresenter reports failed requests here. A failed switch ends with the default page.
   */
  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void showToast(String errorMsg) {
    super.showToast(errorMsg);
    // Only a pending switch is rolled back. Clearing resetList lets later switch events be
    // accepted again.
    if (resetList) {
      rankingList.clear();
      adapter.notifyDataSetChanged();
      resetList = false;
      setContentVisible(true);
    }
  }

  @Override
  public void onApiError(String message, String code) {
    super.onApiError(message, code);
    // This ends the load-more spinner, as showRanking does for a successful result.
    mRefreshLayout.finishLoadMore();
    //App_逻辑：未获取到我的排行的逻辑处理，后台未返回数据呈现缺省页
    setContentVisible(true);
  }
}
