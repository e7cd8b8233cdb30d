package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;

import app.tutor.route.IntentRouter;
import g.app.config.constants.WebPage;
import g.app.config.presenter.BasePresenter;

/**
 * 关于我们 (opened from SetActivity): the app's name and version, and the user agreement and
 * privacy policy pages.
 */
public class AboutUsActivity extends XBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        ((TzTitleBarView) findViewById(R.id.title_bar)).setTitle(getString(R.string.about_us));
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_agreement, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                IntentRouter.openWeb(this, WebPage.TREATY_URL);
                break;
            case R.id.tv_privacy:
                IntentRouter.openWeb(this, WebPage.PRIVACY_URL);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
