/*
 * Shows the user's profile header and a menu of shortcuts, loading the profile through a
 * UserInfoPresenter and rendering the result. A load starts on initData, on pull-to-refresh, or
 * when a PlanUpdateEvent with the REFRESH_MINE id arrives. Each load ends in onSuccess or
 * onApiError, and both stop the refresh spinner. onClick handles each bound tap, opening native
 * screens directly or web pages through IntentRouter.
 */
package com.taldador.xiaoka.tutor.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.mine.PersonalDataActivity;
import com.taldador.xiaoka.tutor.activity.mine.SetActivity;
import com.taldador.xiaoka.tutor.activity.ranking.RankingActivity;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.entity.event.PlanUpdateEvent;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import g.app.config.constants.WebPage;
import app.common.AppPrefs;
import app.common.ImageLoader;
import app.tutor.route.IntentRouter;
import lib.app.feature.tutor.track.TrackManager;
import app.tutor.presenter.UserInfoPresenter;
import app.user.profile.view.UserInfoView;

import com.blankj.utilcode.util.ActivityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends XBaseFragment<UserInfoPresenter> implements UserInfoView {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.iconSet)
    public ImageView iconSet;
    @BindView(R.id.imgHead)
    public RoundedImageView imgHead;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tv_account_id)
    public TextView tvAccountId;
    @BindView(R.id.homeWorkSpot)
    public View homeWorkSpot;
    @BindView(R.id.rankingSpot)
    public View rankingSpot;

    /**
     * Holds the last profile received by onSuccess. It stays null until the first successful load
     * and is replaced by each later one.
     */
    public UserCustomInfoBean userInfo;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initParams(Bundle bundle) {
        // The registration is what lets getNewData receive events. refreshLayout must already be
        // bound when this runs, because the listener is set on it directly.
        registerEventBus();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This parameter shadows the field of the same name. The refresh is finished
                // later, in onSuccess or onApiError, not here.
                presenter.loadUserInfo();
            }
        });
    }


    /**
     * Delivered on the main thread because the reload ends in onSuccess, which writes to views.
     * Only events whose activity id equals REFRESH_MINE trigger a reload; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewData(PlanUpdateEvent event) {
        if (event.getActivityId() == PlanUpdateEvent.REFRESH_MINE) {
            presenter.loadUserInfo();
        }
    }


    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // The spinner is stopped on failure too; without this, a failed pull-to-refresh would
        // leave the indicator running.
        refreshLayout.finishRefresh();
        showMessage(message);
    }

    @Override
    public void initData() {
        presenter.loadUserInfo();
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @OnClick({R.id.imgHead, R.id.tvUserName, R.id.tv_account_id, R.id.const_homework, R.id.const_ranking, R.id.rel_complaint, R.id.rel_contract, R.id.rel_order, R.id.iconSet})
    public void onClick(View view) {
        switch (view.getId()) {
            // The three header views (avatar, name and account line) share one case, and each
            // opens the personal data screen.
            case R.id.imgHead:
            case R.id.tvUserName:
            case R.id.tv_account_id:
                ActivityUtils.startActivity(PersonalDataActivity.class);
                break;
            case R.id.iconSet:
                ActivityUtils.startActivity(SetActivity.class);
                break;
            case R.id.const_homework:
                IntentRouter.openMyHomework(activity);
                break;
            case R.id.const_ranking:
                // The tracking call runs before the ranking screen opens.
                TrackManager.getInstance().trackEvent("Monthlyleaderboard","");
                ActivityUtils.startActivity(RankingActivity.class);
                break;
            case R.id.rel_complaint:
                IntentRouter.openWebWithToken(activity, WebPage.COMPLAINT_URL);
                break;
            case R.id.rel_contract:
                // Unlike the complaint and order pages, which use openWebWithToken, this URL is
                // built by hand. Fixed type and isFromApp query values are followed by the token
                // read from AppPrefs at tap time.
                String url = WebPage.getMobileContactUrl() + "?type=xk&isFromApp=1&token=" + AppPrefs.getInstance().getToken();
                IntentRouter.openWeb(activity, url);
                break;
            case R.id.rel_order:
                //我的订单
                IntentRouter.openWebWithToken(activity, WebPage.ORDER_LIST_URL);
                break;
        }
    }

    @Override
    public void onSuccess(Object info) {
        // This is called before the type check, so the spinner stops even when the result is not a
        // UserCustomInfoBean and the views stay unchanged.
        refreshLayout.finishRefresh();
        if (info instanceof UserCustomInfoBean) {
            userInfo = (UserCustomInfoBean) info;
            tvUserName.setText(userInfo.getNickname());
            ImageLoader.loadImage(activity, userInfo.getHeadimgurl(), imgHead);
            AppPrefs.getInstance().setNickNameAndHeadImg(userInfo.getNickname(), userInfo.getHeadimgurl());
            // The account line is a fixed label joined to getAccount().
            tvAccountId.setText("账号：" + userInfo.getAccount());
        }
    }

}
