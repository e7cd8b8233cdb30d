package com.taldador.xiaoka.tutor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldador.xiaoka.tutor.entity.study.CommonBean;

import app.common.AppPrefs;
import app.tutor.presenter.StudyCommonPresenter;
import app.tutor.route.IntentRouter;
import app.user.profile.view.CommonDataView;

/**
 * 启动页：读取审核配置（决定是否显示账号登录），有登录信息进首页，否则进登录页。
 */
public class SplashActivity extends Activity implements CommonDataView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter keeps this view until the answer comes, after the page is gone.
        new StudyCommonPresenter(this).loadCommonData();
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            IntentRouter.openLogin(this);
        } else {
            IntentRouter.openHome(this);
        }
        finish();
    }

    @Override
    public void showCommonData(Object data) {
        AppPrefs.getInstance().setAppCheckStatus(((CommonBean) data).getStatus());
    }

    @Override
    public void onApiError(String message, String code) {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showToast(String message) {
    }
}
