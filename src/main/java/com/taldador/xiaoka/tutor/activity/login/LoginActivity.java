/*
 * Login screen that lets the user sign in with WeChat or a phone number, but only after the
 * agreement checkbox is ticked. The shared fields `agreed` and `loginType` connect the click
 * handler to `startLogin`. WeChat login sends an auth request, and the result returns as a
 * `WXLoginEvent` whose code goes to the presenter. Results come back through the `LoginView`
 * callbacks. A `TzLoginInfoBean` with a user triggers a token login. A `LoginInfoBean` with user
 * details logs into IM, saves the details and opens the home screen.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.AgreementTextView;
import com.taldador.xiaoka.tutor.entity.event.WXLoginEvent;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.login.TzLoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selmetia.imlib.api.TzIMApi;

import g.app.config.constants.Environment;
import app.common.AppPrefs;
import app.common.ImageLoader;
import app.tutor.route.IntentRouter;
import app.dialog.BaseUrlDialog;
import app.tutor.presenter.LoginPresenter;
import app.user.profile.view.LoginView;
import tutor.span.LinkClickableSpan;
import com.taldador.commonlib.utils.NetworkUtils;
import app.core.tutor.main.util.UserDetailStore;
import core.base.util.app.AppRestarter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends XBaseActivity<LoginPresenter> implements LoginView, TzIMApi {

    @BindView(R.id.imgLogo)
    public ImageView imgLogo;
    @BindView(R.id.btn_login_wx)
    public Button btnLoginWx;
    @BindView(R.id.btn_login_phone)
    public Button btnLoginPhone;
    @BindView(R.id.linerChoosen)
    public LinearLayout linerChoosen;
    @BindView(R.id.iv_signup_choosen)
    public ImageView ivSignupChoosen;
    @BindView(R.id.tv_agreement)
    public AgreementTextView tvAgreement;
    @BindView(R.id.relBot)
    public LinearLayout relBot;
    @BindView(R.id.tv_version_switch)
    public TextView tvVersionSwitch;

    /**
     * Wx api
     */
    public IWXAPI wxApi;
    /**
     * 1 微信登录
     * 2 输入手机号
     */
    public int loginType;
    /**
     * Checkbox state, reset to false in `initParams`. Both login buttons check it before doing
     * anything, and the agreement row inverts it.
     */
    public boolean agreed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;

    }

    @Override
    public void initViews() {
        // Registers for event bus delivery so `wxLogin` can receive the `WXLoginEvent` after the
        // WeChat auth round trip.
        registerEventBus();
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // The same API instance is used later for the installed check and for `sendReq`, so it
        // must exist before any click.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        agreed = false;
        // Shows the unchecked icon so the image matches `agreed = false`.
        ivSignupChoosen.setImageResource(R.drawable.ic_signup_unchoose);
        ImageLoader.load(this,R.drawable.img_logo,imgLogo);
        setupAgreementText();
    }

    @Override
    public void initData() {
        // The switch label is hidden, but its text still shows the environment name for the
        // current base URL, so making it visible needs no further setup.
        tvVersionSwitch.setVisibility(View.GONE);
        tvVersionSwitch.setText("内测环境切换:" + Environment.getEnvName(AppPrefs.getInstance().getCurrentBaseUrl()));

    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Bound clicks from the four views arrive here through debouncing listeners, and
     * `view.getId()` picks the branch.
     */
    @OnClick({R.id.btn_login_wx, R.id.btn_login_phone, R.id.linerChoosen,R.id.tv_version_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_wx:
                if (agreed) {
                    // A network type of 0 shows the network error toast and stops before the
                    // install check or any request.
                    if (NetworkUtils.getNetworkType(activity) == 0) {
                        showToast(getString(R.string.str_network_error));
                        return;
                    }
                    if (!wxApi.isWXAppInstalled()) {
                        showToast(getString(R.string.wx_installed));
                        return;
                    }
                    // `startLogin` branches on `loginType`, so it must be set before the call.
                    loginType = 1;
                    startLogin();
                } else {
                    showAgreementRequired();
                }
                break;
            case R.id.btn_login_phone:
                if (agreed) {
                    loginType = 2;
                    startLogin();
                } else {
                    showAgreementRequired();
                }
                break;
            case R.id.linerChoosen:
                // Each tap inverts the flag and swaps the icon to match, so the two never drift
                // apart.
                agreed = !agreed;
                if (agreed) {
                    ivSignupChoosen.setImageResource(R.drawable.ic_signup_choosen);
                } else {
                    ivSignupChoosen.setImageResource(R.drawable.ic_signup_unchoose);
                }
                break;
            case R.id.tv_version_switch:
                showVersionSwitchDialog();
                break;
        }
    }

    /**
     * When the base URL dialog is dismissed, stored user data is cleared and the app restarts 1000
     * ms later, after the restart toast has been shown.
     */
    private void showVersionSwitchDialog(){
        new BaseUrlDialog(activity, R.style.MyDialogStyle, new BaseUrlDialog.DismissListener() {
            @Override
            public void onDismiss() {
                showToast("主动重启后生效");
                AppPrefs.getInstance().clearUserData();
                tvVersionSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppRestarter.restart();
                    }
                }, 1000);
            }
        }).setOptions(false,true).show();
    }

    /**
     * Builds the agreement line in four parts: a plain prefix, a clickable agreement link, a
     * connector word, and a clickable privacy link. Both links get the theme color.
     */
    private void setupAgreementText() {
        SpannableString text = new SpannableString(getString(R.string.str_agreement));

        String agreementText = getString(R.string.str_agreement_u);
        SpannableString agreement = new SpannableString(agreementText);
        // Each span covers the whole piece (0 to its length), so the entire link word is tappable
        // and colored.
        agreement.setSpan(new LinkClickableSpan(agreementText, this), 0, agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_color)), 0, agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString and = new SpannableString(getString(R.string.and));
        String privacyText = getString(R.string.str_privacy_);
        SpannableString privacy = new SpannableString(privacyText);
        privacy.setSpan(new LinkClickableSpan(privacyText, this), 0, privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_color)), 0, privacyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new BackgroundColorSpan(Color.parseColor("#00000000")), 0, privacyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAgreement.append(text);
        tvAgreement.append(agreement);
        tvAgreement.append(and);
        tvAgreement.append(privacy);
        // `LinkMovementMethod` is what lets the clickable spans receive taps, and a transparent
        // highlight stops the tapped link from flashing a color.
        tvAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 开始登录，微信或手机号
     */
    private void startLogin() {
        // Type 1 stores the WeChat login type in prefs and sends a `SendAuth` request. Its answer
        // comes back asynchronously to `wxLogin`. Any other type opens phone input with that type
        // and no message.
        if (loginType == 1) {
            AppPrefs.getInstance().setWxLoginType(1);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "xiaoka_android_tutor";
            wxApi.sendReq(req);
        } else {
            IntentRouter.openInputPhone(this, loginType, null);
        }
    }

    /**
     * 微信登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLogin(WXLoginEvent event) {
        // An empty or null code means the auth gave nothing usable, so only the failure toast is
        // shown.
        if (!TextUtils.isEmpty(event.getCode())) {
            presenter.loginWithWechat(event.getCode());
        } else {
            showToast(getResources().getString(R.string.wx_login_fail));
        }
    }

    @Override
    public void showVerifyCode(Object data) {

    }

    @Override
    public void showLoginInfo(Object data) {
        // Two-step path: a `TzLoginInfoBean` with a user has its token passed to `loginWithToken`.
        // If the user is null, nothing happens and no toast is shown.
        if (data instanceof TzLoginInfoBean) {
            TzLoginInfoBean tzLoginInfoBean = (TzLoginInfoBean) data;
            if (tzLoginInfoBean.getUser() != null) {
                presenter.loginWithToken(new TokenBean(tzLoginInfoBean.getToken()));
            }
        } else if (data instanceof LoginInfoBean) {
            LoginInfoBean loginInfoBean = (LoginInfoBean) data;
            // A `LoginInfoBean` counts as success only when it carries user details. Otherwise the
            // error toast is shown.
            if (loginInfoBean.getUserDetail() != null) {
                showToast(getResources().getString(R.string.login_success));
                onLoginSucceeded(loginInfoBean);
            } else {
                showToast(getResources().getString(R.string.login_error));
            }
        }
    }

    @Override
    public void showWechatUnbound(String msg) {
        // Opens the phone input screen with type 1000 and the server message, rather than 1 or 2.
        IntentRouter.openInputPhone(this, 1000, msg);
    }

    /**
     * Order matters: the IM login reads accid, static token and app key from the details before
     * the details are saved and home is opened.
     */
    private void onLoginSucceeded(LoginInfoBean loginInfoBean) {
        // 登录IM
        imLogin(loginInfoBean.getUserDetail().getAccid(),
                loginInfoBean.getUserDetail().getStaticToken(),
                loginInfoBean.getUserDetail().getAppKey());
        UserDetailStore.save(loginInfoBean.getUserDetail());
        IntentRouter.openHome(this);
    }

    private void showAgreementRequired() {
        showToast(getResources().getString(R.string.read_agreement));
        // Shakes the bottom area holding the checkbox to draw attention to it along with the
        // toast.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.widget_shake_left_right);
        relBot.startAnimation(shake);
    }
}
