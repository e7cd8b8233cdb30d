/*
 * Fragment base that defers both content inflation and the first data load until the fragment is
 * visible. `onCreateView` returns only a placeholder root. The real layout from `getLayoutId()` is
 * inflated into it once `setUserVisibleHint` reports visibility, and `onCreateView` also checks
 * for that. `initData` runs only when three flags agree: activity created, visible, and content
 * inflated. `onDestroyView` resets the inflation flag so the next view creation inflates again.
 * Login-expiry errors, toasts, the loading dialog, EventBus registration and page analytics follow
 * the same pattern as the other base classes.
 */
package com.taldador.xiaoka.tutor.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.blankj.utilcode.util.ActivityUtils;

import com.taldador.common.mvp.BaseFragment;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import g.app.config.constants.StatusCode;
import g.app.config.presenter.BasePresenter;
import app.common.AppPrefs;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.util.DownloadHelper;
import app.ui.loading.LoadingDialog;
import app.ui.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支持懒加载
 */
public abstract class LazyLoadFragment<P extends BasePresenter> extends BaseFragment {
    public final String simpleName = getClass().getSimpleName();

    public Activity activity;
    public View rootView;
    public P presenter;
    public LoadingDialog loadingDialog;
    public Bundle savedState;
    private Unbinder unbinder;
    /**
     * View 有没有进行填充
     */
    public boolean inflatePending = true;
    /**
     * Activity 已经创建
     */
    public boolean activityCreated = false;
    /**
     * 用户可见
     */
    public boolean visibleToUser = false;

    /**
     * After loading, `activityCreated` and `visibleToUser` are cleared. Later visibility changes
     * set `visibleToUser` again but not `activityCreated`, so `initData` does not rerun until
     * `onActivityCreated` fires again.
     */
    private void tryLoadData() {
        if (activityCreated && visibleToUser && !inflatePending) {
            initData();
            activityCreated = false;
            visibleToUser = false;
        }
    }

    private void inflateContentView() {
        // This is cleared before inflating, so a later call from onCreateView or
        // setUserVisibleHint does nothing until onDestroyView sets it again.
        inflatePending = false;
        // The cast requires `fragment_base_lazy_load_layout` to have a `FrameLayout` root; any
        // other root type throws `ClassCastException` here.
        FrameLayout container = (FrameLayout) rootView;
        View inflatedView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        boolean result = container.indexOfChild(inflatedView) < 0;
        if (result) {
            // Because inflation used attachToRoot false, the new view is added by hand after any
            // earlier content is cleared.
            container.removeAllViews();
            container.addView(inflatedView);

            // Binding happens after the view is added so ButterKnife finds the content's views.
            // The `Unbinder` is kept for `onDestroyView`.
            unbinder = ButterKnife.bind(this, container);
            setupView(savedState);
        }
    }

    /**
     * 绘制view
     */
    public void setupView(Bundle savedInstanceState) {
        // `initViews` (and through it `onPageReady`) runs before `initParams` gets the saved state
        // from `onCreateView`.
        initViews();
        initParams(savedInstanceState);
    }

    @Override
    public void initViews() {
        onPageReady();
    }

    /**
     * Empty hook for subclasses, called once per content inflation.
     */
    public void onPageReady() {
    }

    public abstract P createPresenter();

    /**
     * 获取 Layout的id
     *
     * @return id
     */
    @Override
    public abstract int getLayoutId();

    @Override
    public abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the order where visibility and inflation came first: this is then the last flag
        // needed for `tryLoadData`.
        activityCreated = true;
        tryLoadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is cast, so the fragment must be attached to an `Activity`.
        this.activity = (Activity) context;
    }

    /**
     * 创建视图 只进行实例化
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_lazy_load_layout, null);
        loadingDialog = new LoadingDialog(activity);
        presenter = createPresenter();
        savedState = savedInstanceState;
        // If the visibility hint arrived before the view existed, inflate now. For example: hint
        // true, then `onCreateView` inflates, then `onActivityCreated` loads data.
        if (visibleToUser && inflatePending) {
            inflateContentView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering happens here rather than in `onDestroy`, so subscribers stop receiving
        // events once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Resetting the flag lets the next `onCreateView` or visible hint inflate the content
        // again.
        inflatePending = true;

    }

    @Override
    public void onApiError(String msg, String type) {
         // On login expiry: open login, finish every other activity except `LoginActivity`, then
         // clear stored user data. Any other type just shows the message.
         if (!TextUtils.isEmpty(type)&&type.equals(StatusCode.CODE_LOGIN_EXPIRED)){
            IntentRouter.openLogin(getContext());
            ActivityUtils.finishOtherActivities(LoginActivity.class);
            AppPrefs.getInstance().clearUserData();
        }else {
            showMessage(msg);
        }
    }

    @Override
    public void showToast(String errorMsg) {
        showMessage(errorMsg);
    }

    /**
     * Unlike the one-argument overload, this routes the text through
     * `DownloadHelper.notifyDownload`.
     */
    public void showToast(String text, Context mContext) {
        DownloadHelper.notifyDownload(text, mContext);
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

    public void showTip(String msg){
        showMessage(msg);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logErrorTagged(simpleName, "setUserVisibleHint: setUserVisibleHint");
        if (isVisibleToUser) {
            // Inflation needs the activity to be created. Before that, `onCreateView` handles
            // inflation when it sees `visibleToUser` already set.
            if (inflatePending && activityCreated) {
                Logger.logErrorTagged(simpleName, "setUserVisibleHint: ");
                inflateContentView();
            }
            visibleToUser = true;
            tryLoadData();
        } else {
            // Clearing the flag when hidden keeps `tryLoadData` from loading in the background.
            visibleToUser = false;
        }
    }

    @Override
    public void showLoading(String msg) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            // No second dialog is shown while one is up, and nothing is shown for a finishing
            // activity. Exceptions are printed and swallowed.
            if (!loadingDialog.isShowing()) {
                if (!activity.isFinishing())
                    loadingDialog.showWithMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
