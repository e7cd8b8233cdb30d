package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.TzTitleBarView;

import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import g.app.config.presenter.BasePresenter;

/**
 * 账号管理 (opened from SetActivity): change the bound phone (InputPhoneActivity type 1001), bind
 * WeChat (BindWxActivity type 2000) and switch between the accounts of the phone.
 */
public class AccountManageActivity extends XBaseActivity {

    public TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        ((TzTitleBarView) findViewById(R.id.title_bar)).setTitle(getString(R.string.account_manage));
        tvPhone = findViewById(R.id.tv_phone);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on return, after the phone may have been changed.
        tvPhone.setText(AppPrefs.getInstance().getUserPhone());
    }

    @OnClick({R.id.rel_change_phone, R.id.rel_bind_wx, R.id.rel_switch_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_change_phone:
                IntentRouter.openInputPhone(this, 1001, null);
                break;
            case R.id.rel_bind_wx:
                IntentRouter.openBindWx(this, 2000, null, AppPrefs.getInstance().getUserPhone());
                break;
            case R.id.rel_switch_account:
                ActivityUtils.startActivity(AccountSwitchActivity.class);
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
