/*
 * Runs the WeChat authorization step of binding and handles the login result that follows.
 * initParams reads phone, captcha and type from the launching intent and calls registerEventBus so
 * that wxBind can receive the returned auth code. initData creates the WeChat API handle that the
 * bind button later uses to send a SendAuth request. LoginPresenter reports results back through
 * the LoginView callbacks. In showLoginInfo, status 1 starts the IM login, saves the user details
 * and opens home, while other statuses only show a message or reroute.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.event.BindWxEvent;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.reflection.IMSubscribe;

import app.common.AppPrefs;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.tutor.presenter.LoginPresenter;
import app.user.profile.view.LoginView;
import com.taldador.commonlib.utils.NetworkUtils;
import app.core.tutor.main.util.UserDetailStore;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定微信
 */
public class BindWxActivity extends XBaseActivity<LoginPresenter> implements LoginView, TzIMApi {

    @BindView(R.id.imgBg)
    public ImageView imgBg;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgWx)
    public ImageView imgWx;
    @BindView(R.id.btn_bind)
    public Button btnBind;
    /**
     * Stays null until initData runs, and onClick dereferences it without a check, so initData
     * must come before any bind click.
     */
    public IWXAPI wxApi;
    public String phone;
    public String captcha;
    /**
     * Login type for this screen, falling back to 2000 when the intent has no "type" extra; it is
     * written to AppPrefs before each auth request.
     */
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        type = getIntent().getIntExtra("type", 2000);
        Logger.logErrorTagged(simpleName, "绑定微信------------phone=" + phone + "---mType=" + type);
        // Without this registration wxBind never receives BindWxEvent, and the auth result from
        // WeChat would go unanswered.
        registerEventBus();

    }

    @Override
    public void onApiError(String message, String code) {
        showToast(message);
    }

    @Override
    public void initData() {
        KeyboardUtils.hideSoftInput(activity);
        // The handle is created without calling registerApp on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

    }

    @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
    @Keep
    public void loginStatus(LoginStatus loginStatus) {
        Logger.logErrorTagged("IM", "========IM_Login_Status=" + loginStatus);

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).transparentBar().init();
    }


    @OnClick({R.id.btn_bind, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind:
                // A network type of 0 is treated as offline and only a toast is shown; any other
                // value goes ahead with the auth request.
                if (NetworkUtils.getNetworkType(activity) != 0) {
                    // The type is stored before the request goes out, so the saved login type
                    // matches the request now in flight.
                    AppPrefs.getInstance().setWxLoginType(type);
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    //自定义信息
                    req.state = "xiaoka_android_tutor";
                    //像微信发送请求
                    wxApi.sendReq(req);
                } else {
                    showToast(getResources().getString(R.string.str_network_error));
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    /**
     * Delivered on the main thread because it may show a toast. An empty or null code means
     * authorization failed; a non-empty code only logs the current type here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxBind(BindWxEvent event) {
        if (TextUtils.isEmpty(event.getCode())) {
            showToast(getResources().getString(R.string.wx_login_fail));
        } else {
            Logger.logError("开始绑定mType=" + type);
        }

    }

    /**
     * 登陆成功
     *
     * @param loginInfoBean
     */
    private void onLoginSucceeded(LoginInfoBean loginInfoBean) {
        // Callers must have checked getUserDetail for null, as showLoginInfo does. The IM login
        // starts before the details are saved and home is opened.
        imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getStaticToken(), loginInfoBean.getUserDetail().getAppKey());
        UserDetailStore.saveUserDetail(loginInfoBean.getUserDetail());
        //跳转首页
        IntentRouter.openHome(this);
    }


    /**
     * Required by LoginView but unused on this screen, as is showWechatUnbound below.
     */
    @Override
    public void showVerifyCode(Object object) {

    }

    @Override
    public void showLoginInfo(Object object) {
        // This is an unchecked cast, so any object other than a LoginInfoBean throws
        // ClassCastException. A null user detail shows nothing at all.
        LoginInfoBean loginInfoBean = (LoginInfoBean) object;
        if (loginInfoBean.getUserDetail() != null) {
            // Status 7 shows the server's failMsg and returns to the login screen, 1 is a
            // successful bind, and 3 means a wrong code. Every other status gets the generic
            // bind-failure toast.
            switch (loginInfoBean.getUserDetail().getStatus()) {
                case 7:
                    showToast(loginInfoBean.getUserDetail().getFailMsg());
                    IntentRouter.openLogin(this);
                    break;
                case 1://绑定成功
                    showToast(getResources().getString(R.string.wx_bind_success));
                    onLoginSucceeded(loginInfoBean);
                    break;
                case 3:
                    showToast(getResources().getString(R.string.code_error));
                    break;
                default:
                    showToast(getResources().getString(R.string.wx_bind_fail));
                    break;

            }
        }
    }

    @Override
    public void showWechatUnbound(String msg) {

    }


}
