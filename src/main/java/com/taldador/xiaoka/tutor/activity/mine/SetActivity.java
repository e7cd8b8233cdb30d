/*
 * Settings screen of the tutor app. Butter Knife binds the views and sends taps to onClick, which
 * dispatches by view id to the version check, the about page, cache clearing, account management,
 * logout and account removal. The version check goes out through VideoCallPresenter.loadAppUpdate
 * and comes back in onSuccess, which picks a forced or optional update dialog whose buttons lead
 * to downloadUpdateApk or the app market. Logout and account removal each pass through a confirm
 * dialog and a static helper, and both end in logoutUser. The message switch mirrors the recommend
 * flag stored in AppPrefs.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.activity.login.LoginActivity;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.login.AppUpDataBean;
import com.selmetia.imlib.api.TzIMApi;

import g.app.config.constants.Environment;
import app.common.AppPrefs;
import app.tutor.route.IntentRouter;
import app.dialog.CommonDialog;
import app.dialog.UpgradeDialog;
import app.tutor.presenter.VideoCallPresenter;
import app.user.profile.view.VideoCallView;
import app.util.AppMarketUtils;
import g.app.tutor.common.util.CacheManager;

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * The generic presenter is VideoCallPresenter, built in createPresenter; as a VideoCallView this
 * activity receives the update-check result in onSuccess.
 */
public class SetActivity extends XBaseActivity<VideoCallPresenter> implements VideoCallView, TzIMApi {

    @BindView(R.id.tvUpTips)
    public TextView tvUpTips;
    @BindView(R.id.relVersion)
    public RelativeLayout relVersion;
    @BindView(R.id.relAbout)
    public RelativeLayout relAbout;
    @BindView(R.id.tvCache)
    public TextView tvCache;
    @BindView(R.id.relCache)
    public RelativeLayout relCache;
    @BindView(R.id.switchMsg)
    public SwitchButton switchMsg;
    @BindView(R.id.btnLogout)
    public Button btnLogout;
    @BindView(R.id.tv_environment)
    public TextView tvEnvironment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViews() {
        // The stored state is applied before the listener is attached, so restoring it does not
        // write the same value back to AppPrefs; after that, every toggle is saved straight away.
        switchMsg.setCheckedImmediately(AppPrefs.getInstance().isRecommendEnabled());
        switchMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getInstance().setRecommendEnabled(isChecked);
            }
        });
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // The environment label appears only in a debug build (AppUtils.isAppDebug). Its text names the
        // environment of the stored base URL.
        tvEnvironment.setVisibility(AppUtils.isAppDebug() ? View.VISIBLE : View.GONE);
        tvEnvironment.setText("环境: " + Environment.getEnvName(AppPrefs.getInstance().getCurrentBaseUrl()));
    }

    @Override
    public void initData() {
        tvUpTips.setText("当前版本V1.0.2");
        // getCacheSize yields an empty string when reading the size fails, so the label is blank
        // rather than the screen failing.
        tvCache.setText(getCacheSize());
    }


    /**
     * Each id listed here gets a debounced listener from SetActivity_ViewBinding that calls this
     * method. An id with no matching case does nothing.
     */
    @OnClick({R.id.relVersion, R.id.relAbout, R.id.relCache, R.id.btnLogout, R.id.rel_account_manage, R.id.rel_logOff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relVersion://版本更新
                presenter.loadAppUpdate();
                break;
            case R.id.relAbout://关于我们
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.relCache://清除缓存
                // The loading dialog wraps the clearCache call. The size is then read again so the
                // label shows the size after clearing.
                showLoading(getResources().getString(R.string.clearing));
                CacheManager.clearCache(this);
                onHideLoading();
                showTip(getResources().getString(R.string.clear_success), R.drawable.ic_toast_finish);
                tvCache.setText(getCacheSize());
                break;
            case R.id.btnLogout://退出登录
                showLogoutConfirmDialog();
                break;
            case R.id.rel_account_manage: //账号管理
                ActivityUtils.startActivity(AccountManageActivity.class);
                break;
            case R.id.rel_logOff://账号注销
                showLogOffConfirmDialog();
                break;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The presenter result is cast to AppUpDataBean, and null shows the latest-version toast.
        // Upgrade type 1 skips the version comparison. For example, type 1 with version code 5 on
        // an installed code 7 still shows the forced dialog.
        AppUpDataBean mBean = (AppUpDataBean) o;
        if (null == mBean) {
            showToast(getResources().getString(R.string.latest_version));
        } else {
            if (mBean.getUpgradeType() == 1) { //1强制升级
                showUpdateDialog(mBean, true);
            } else {
                // An optional update is offered only when the returned version code is above the
                // installed one. An equal or lower code shows the latest-version toast.
                if (mBean.getVersionCode() > AppUtils.getAppVersionCode()) {
                    showUpdateDialog(mBean, false);
                } else showToast(getResources().getString(R.string.latest_version));
            }
        }

    }

    @Override
    public void showBirthdayError(Object o) {

    }

    /**
     * Neither flag passed to setCancelOptions is true. The force flag goes to the version and button
     * setup and also decides what confirm does.
     */
    private void showUpdateDialog(AppUpDataBean mBean, boolean force) {
        // onCancel starts a download of the upgrade link in both forced and optional mode.
        new UpgradeDialog(activity, R.style.MyDialogStyle, new UpgradeDialog.Callback() {
            @Override
            public void onCancel() {
                downloadUpdateApk(mBean.getUpgradeLink());
            }

            @Override
            public void onConfirm(int which) {
                // In force mode, confirm does not download. It installs from the upgrade link only
                // when openAppMarket returns false, then finishes all activities in either case.
                // Otherwise confirm downloads, the same as onCancel (后台更新).
                if (force) {
                    if (!AppMarketUtils.getInstance().openAppMarket(SetActivity.this.activity, AppUtils.getAppPackageName())) {
                        AppMarketUtils.getInstance().openBrowser(SetActivity.this.activity, mBean.getUpgradeLink());
                    }
                    ActivityUtils.finishAllActivities();
                } else {
                    downloadUpdateApk(mBean.getUpgradeLink());
                }
            }
        }).setCancelOptions(false, false).setTopImage(R.drawable.img_dialog_update).setContent(getString(R.string.update_title), mBean.getDescribe()).setVersion("V" + mBean.getVersionName(), force).setButtons(getString(R.string.back_update_app), getString(R.string.str_update_app), force).showDialog();
    }

    /**
     * Requests the storage permissions before downloading. Only onGranted starts the
     * download, saving it as "xiaoka.apk". Both callbacks show the storage-permission toast when
     * not every permission was granted.
     */
    public void downloadUpdateApk(String apkLink) {
        // The whole storage permission group is requested, and the result arrives in one of the
        // two callbacks below.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    // In onDenied, a true flag in the parameter named allGranted opens the
                    // permission settings page for the listed permissions instead of showing a
                    // toast.
                    XXPermissions.startPermissionActivity(SetActivity.this.activity, permissions);
                } else {
                    showStorageDeniedToastFromCallback(SetActivity.this, getResources().getString(R.string.storage_permission));
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    // download() runs last, after the file name, URL, icon and toast option are
                    // set on the shared manager instance.
                    DownloadManager.getInstance(activity).setApkName("xiaoka.apk").setApkUrl(apkLink)
                            .setSmallIcon(R.mipmap.ic_ka_logo)
                            .setShowNewerToast(false)
                            .download();
                } else {
                    showStorageDeniedToast(SetActivity.this, getResources().getString(R.string.storage_permission));
                }
            }

        });


    }


    private void showLogoutConfirmDialog() {
        // onButtonClick logs out without checking which, and onCancel does nothing.
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                performLogout(SetActivity.this);
            }

            @Override
            public void onCancel() {

            }
        }).setOptions(false, true).setTitleAndContent("退出登录", getString(R.string.exit_login_content)).setTextGravity(Gravity.CENTER, Gravity.CENTER).setButtons(getString(R.string.cancel), getString(R.string.confirm), false).show();
    }

    private void showLogOffConfirmDialog() {
        // onButtonClick starts account removal without checking which, and onCancel does nothing.
        new CommonDialog(activity, R.style.MyDialogStyle, new CommonDialog.ButtonListener() {
            @Override
            public void onButtonClick(int which) {
                invokeLogoffAccount(SetActivity.this);
            }

            @Override
            public void onCancel() {
            }
        }).setOptions(false, true).setTitleAndContent("注销账号", getString(R.string.log_off_content)).setButtons(getString(R.string.cancel), getString(R.string.confirm), false).show();
    }


    /**
     * Steps run in order: the IM session ends and stored user data is cleared before the login
     * screen opens. Every activity except LoginActivity is then finished, this one included, so
     * back navigation cannot return to a logged-in screen.
     */
    private void logoutUser() {
        imLogout();
        AppPrefs appPrefs = AppPrefs.getInstance();
        appPrefs.clearUserData();
        IntentRouter.openLogin(this);
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        // Any exception from readCacheSize is printed and turned into an empty label. This covers
        // both initData and the refresh after clearing.
        try {

            return CacheManager.readCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public VideoCallPresenter createPresenter() {
        // The presenter is given this activity as its view, which is how onSuccess receives the
        // update result.
        return new VideoCallPresenter(this);
    }



    /**
     * 执行退出登录
     * @param activity SetActivity实例
     */
    public static void performLogout(SetActivity activity) {
        // Used by the logout dialog and by the delayed account-removal runnable; it only forwards
        // to logoutUser.
        activity.logoutUser();
    }

    /**
     * 调用注销账号逻辑
     * @param activity SetActivity实例
     */
    public static void invokeLogoffAccount(SetActivity activity) {
        // Called from the account-removal confirm dialog; it forwards to startLogoffAccount.
        activity.startLogoffAccount();
    }

    /**
     * 显示权限被拒绝提示
     * @param activity SetActivity实例
     * @param message 提示消息
     */
    public static void showStorageDeniedToast(SetActivity activity, String message) {
        // Called from onGranted when not every storage permission was granted.
        activity.showToast(message);
    }

    /**
     * 从回调中显示权限被拒绝提示
     * @param activity SetActivity实例
     * @param message 提示消息
     */
    public static void showStorageDeniedToastFromCallback(SetActivity activity, String message) {
        // Called from onDenied when its flag is false.
        activity.showToast(message);
    }

    /**
     * 显示注销账号成功提示
     * @param activity SetActivity实例
     * @param message 提示消息
     */
    public static void showLogoffSuccessToast(SetActivity activity, String message) {
        // Called from the account-removal runnable once the delay has passed.
        activity.showToast(message);
    }

    /**
     * 开始模拟注销账号流程的方法
     * 显示加载框，延时关闭加载框，显示提示消息，并退出登录
     */
    private void startLogoffAccount() {
        // 显示加载框

        showLoading("注销中");
        // 模拟延时操作，关闭加载框
        btnLogout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting through btnLogout runs this on the UI thread 1200 ms later.
                // performLogout then finishes this activity through logoutUser.
                onHideLoading();
                // 弹出注销成功提示
                showLogoffSuccessToast(SetActivity.this, "注销成功");
                // 退出登录
                performLogout(SetActivity.this);
            }
        }, 1200);
    }

}
