/*
 * Fragment base that inflates its layout, binds views, creates the presenter and runs the full
 * init sequence inside `onCreateView`. Unlike the lazy variant, `initData` runs on every view
 * creation, whether or not the fragment is visible. `onDestroyView` undoes this: it unregisters
 * EventBus, detaches the presenter and releases the ButterKnife binding. It also provides the
 * shared login-expiry handling, toasts, tips, loading dialog and page analytics.
 */
package com.taldador.xiaoka.tutor.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.blankj.utilcode.util.ActivityUtils;

import com.taldador.common.mvp.BaseFragment;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import g.app.config.constants.StatusCode;
import g.app.config.presenter.BasePresenter;
import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.ui.loading.LoadingDialog;
import app.ui.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class XBaseFragment<P extends BasePresenter> extends BaseFragment {

    public final String simpleName = getClass().getSimpleName();

    public Activity activity;
    public P presenter;
    public View rootView;
    public LoadingDialog loadingDialog;
    private Unbinder unbinder;


    @Override
    public void showToast(String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void initViews() {
        // `initViews` only forwards to `onViewReady`, the hook subclasses override.
        onViewReady();
    }

    public void onViewReady() {
    }

    @Override
    public void onApiError(String msg, String type) {
        if (!TextUtils.isEmpty(type)&&type.equals(StatusCode.CODE_LOGIN_EXPIRED)) {
            IntentRouter.openLogin(getContext());
            ActivityUtils.finishOtherActivities(LoginActivity.class);
            AppPrefs.getInstance().clearUserData();
        }else {
            showMessage(msg);
        }
    }

    abstract public P createPresenter();

    /**
     * Views are set up before `initParams` gets the saved state, and data is loaded last.
     */
    public void initFragment(Bundle savedInstanceState) {
        initViews();
        initParams(savedInstanceState);
        initData();
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }
    /**
     * 显示图标提示
     * @param iconId  图标Id
     */
    public void showTip(String msg,int iconId){
        ToastUtil.showIconToast(activity,msg,iconId);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated against the container without attaching it, so its layout params
        // apply. Binding uses `rootView`, and `activity` is assigned here before the dialog and
        // presenter are built, so those helpers work only after this point.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this,rootView);
        this.activity = getActivity();
        loadingDialog = new LoadingDialog(activity);
        this.presenter = createPresenter();
        initFragment(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        // Nulling the `Unbinder` keeps a repeated teardown from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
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
        // Analytics page names come from the runtime subclass name, so each subclass is tracked
        // separately.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void showLoading(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            if (!loadingDialog.isShowing()) {
                // This depends on `activity` being assigned in `onCreateView`. Any exception,
                // including a call made before that, is printed and swallowed.
                if(!activity.isFinishing())
                loadingDialog.showWithMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
