/*
 * Activity base that wires presenter creation, view binding and a fixed init sequence into
 * `onCreate`. `onCreate` locks the orientation to portrait, creates the loading dialog and
 * presenter, then runs `initActivity`, which calls the layout, binding, listener, parameter, view
 * and data hooks in that order. `initListeners` applies the status bar style. `getResources` pins
 * the font scale to 1. Teardown in `onDestroy` unregisters EventBus and detaches the presenter. It
 * also holds shared helpers for keyboard hiding, login-expiry handling, WeChat mini program
 * launch, tips and the loading dialog.
 */
package com.taldador.xiaoka.tutor.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import com.blankj.utilcode.util.ActivityUtils;

import com.taldador.common.mvp.BaseActivity;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import g.app.config.constants.StatusCode;
import g.app.config.presenter.BasePresenter;
import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.ui.loading.LoadingDialog;
import app.ui.toast.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public abstract class XBaseActivity<P extends BasePresenter> extends BaseActivity {
    public final String simpleName = getClass().getSimpleName();
    public Activity activity;
    public LoadingDialog loadingDialog;
    public P presenter;

    /**
     * Static entry point that reaches the private `hideKeyboard` of the given activity.
     */
    public static void hideKeyboardFor(XBaseActivity context) {
        context.hideKeyboard();
    }

    private void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing happens.
        View baseView = getCurrentFocus();
        if (baseView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(baseView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void showToast(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void initListeners() {
        initStatusBar();
    }

    public abstract P createPresenter();

    /**
     * Initialize keyboard dismissal
     */
    public void initKeyboardDismiss() {
        // Tapping anywhere on the content root hides the keyboard. This needs the layout to be set
        // before the call.
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFor(XBaseActivity.this);
            }
        });
    }


    /**
     * 取消掉字体变化的影响
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1.0 is reset on each call and written back into the shared
        // `Resources`. For example, a system scale of 1.3 becomes 1.0, so text ignores the user's
        // font size setting.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {// 非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onApiError(String msg, String type) {
        // Same login-expiry flow as the fragment bases: open login, finish other activities, clear
        // user data. Otherwise a toast is shown.
        if (!TextUtils.isEmpty(type)&&type.equals(StatusCode.CODE_LOGIN_EXPIRED)){
            IntentRouter.openLogin(this);
            ActivityUtils.finishOtherActivities(LoginActivity.class);
            AppPrefs.getInstance().clearUserData();
        }else{
            showToast(msg);
        }
    }

    /**
     * 初始化Activity
     */
    public void initActivity(Bundle savedInstanceState) {
        // `initLayout` must run before `ButterKnife.bind` so bound views exist. `initListeners`
        // (status bar) runs before `initViews` and `initData`.
        initLayout();
        ButterKnife.bind(this);
        initListeners();
        initParams(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * 以微信小程序的方式来调起小程序
     */
    public void launchMiniProgram(boolean screenToIndex) {
        String path = "/pages/webview/index?link=https://m.edu-site.example/prod?activityId=423&source=5_1006";
        // `screenToIndex` only selects the second of two fixed webview paths; the rest of the
        // request is the same either way.
        if (screenToIndex)
            path="/pages/webview/index?link=https://m.edu-site.example/prod?activityId=431&source=5_1006";

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        req.miniprogramType = 0;
        api.sendReq(req);

    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化状态栏
     */
    public void initStatusBar() {
        // White status and navigation bars with dark icons. `fitsSystemWindows` keeps content from
        // drawing under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    /**
     * 显示图标提示
     * @param iconId  图标Id
     */
    public void showTip(String msg,int iconId){
        ToastUtil.showIconToast(this,msg,iconId);
    }

    public void showTip(String msg){
        showToast(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Failures in setting the orientation or building the dialog are ignored. `showLoading`
        // creates the dialog later if it is still null.
        try {
            //设置旋转角度
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            loadingDialog = new LoadingDialog(this);
        } catch (Exception e) {
        }
        // The presenter is created before `initActivity`, so every init hook can use it.
        this.presenter = createPresenter();
        initActivity(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.bind(this).unbind();

    }


    @Override
    public void onHideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session analytics use the activity-level pause/resume calls, unlike the page-name calls
        // in the fragment bases.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void showLoading(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                // Showing is skipped if the dialog is already up or the activity is finishing.
                // Exceptions are printed and swallowed.
                if(!this.isFinishing())
                loadingDialog.showWithMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
