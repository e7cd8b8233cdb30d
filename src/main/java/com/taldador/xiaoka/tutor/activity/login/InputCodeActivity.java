/*
 * Collects a four-digit SMS code and acts on it according to the intent's type: 2 logs in by SMS,
 * 1000 binds a WeChat account's phone using a ticket, and 1001 binds a new phone number. A
 * 60-second countdown controls when a resend is allowed. A resend may be answered with an image
 * challenge, which is shown in a dialog and resent with the entered image code. LoginPresenter
 * answers through showVerifyCode and showLoginInfo. A TzLoginInfoBean triggers a token login, and
 * the LoginInfoBean that comes back from it completes the login with IM, stored user details and
 * the home screen.
 */
package com.taldador.xiaoka.tutor.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.customview.VerificationCodeView;
import com.taldador.xiaoka.tutor.entity.login.ImgCodeBean;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.login.TzLoginInfoBean;
import com.taldador.xiaoka.tutor.entity.request.BindPhoneBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;
import com.selmetia.imlib.api.TzIMApi;

import com.blankj.utilcode.util.ActivityUtils;
import app.common.tools.util.DebugHelper;
import app.common.AppPrefs;
import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.dialog.ImgCodeDialog;
import app.tutor.presenter.LoginPresenter;
import app.user.profile.view.LoginView;
import app.tutor.main.common.util.TextViewHelper;
import app.core.tutor.main.util.UserDetailStore;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class InputCodeActivity extends XBaseActivity<LoginPresenter> implements LoginView, TzIMApi {


    @BindView(R.id.verificationcodeview)
    public VerificationCodeView verificationCodeView;
    @BindView(R.id.tvCountDown)
    public TextView tvCountDown;
    @BindView(R.id.tvTips)
    public TextView tvTips;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgBg)
    public ImageView imgBg;
    /**
     * Selects both the submit call in sendCodeByType and the smsType in requestSmsCode; only 2,
     * 1000 and 1001 do anything.
     */
    public int type;
    /**
     * Used only by the type 1000 WeChat phone bind.
     */
    public String ticket;
    public String phone;
    /**
     * Text shown after the "code sent" label; the countdown starts automatically only when this is
     * non-empty.
     */
    public String showPhone;
    public CountDownTimer countDownTimer;
    /**
     * 60000 ms with 1000 ms ticks; for example, a tick with 42500 ms left shows 42s.
     */
    public final int countDownDuration = 60 * 1000;
    public final int countDownInterval = 1000;
    /**
     * Holds the last complete four-character entry and is sent by sendCodeByType.
     */
    public String code = "";
    /**
     * Set when the server answers a code request with an image challenge, and cleared after a
     * plain success. While it is set, requestSmsCode adds imageCode and uniqueId.
     */
    public boolean imageCodeRequired;
    public String uniqueId;
    public ImgCodeDialog imageCodeDialog;
    /**
     * Entered in the dialog and kept after sending, so later resends reuse it until the dialog
     * supplies a new one.
     */
    public String imageCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    public void initData() {

        Logger.logErrorTagged("v", "====输入验证码Type=" + type + " =" + phone);
        if (!TextUtils.isEmpty(showPhone)) {
            tvTips.setText(getResources().getString(R.string.str_code_send) + showPhone);
            startCountDown();
        }
    }

    @Override
    public void initViews() {
        //自动弹出键盘
        verificationCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (verificationCodeView != null) {
                        KeyboardUtils.showSoftInput(verificationCodeView.getFirstEdt());
                    }
                } catch (Exception e) {

                }
            }
        }, 500);

        //设置输入完成监听
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeChanged(EditText editText, String content) {
            }

            @Override
            public void onCodeFinished(EditText editText, String content) {
                // Only a full four-character entry submits; partial or empty input is ignored.
                if (!TextUtils.isEmpty(content) && content.length() == 4) {
                    Logger.logErrorTagged("zz", "===============code:****");
                    code = content;
                    sendCodeByType();
                }
            }
        });

    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).transparentBar().statusBarColor(android.R.color.white).init();
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

        ImageLoader.loadImage(activity, R.drawable.img_login_bg, imgBg);
        // With no "type" extra, the screen behaves as an SMS login.
        type = getIntent().getIntExtra("type", 2);
        ticket = getIntent().getStringExtra("ticket");
        phone = getIntent().getStringExtra("phone");
        showPhone = getIntent().getStringExtra("showPhone");
        DebugHelper.printDebugInfo();
    }

    @Override
    public void onApiError(String message, String code) {
        super.onApiError(message, code);
        // Clears the entered digits after any API error so the user types the code again.
        if (verificationCodeView != null) {
            verificationCodeView.setEmpty();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity. The timer is cancelled so no later tick touches views.
        if (imageCodeDialog != null) {
            imageCodeDialog.dismissIfShowing();
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.ivBack, R.id.tvCountDown})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The resend view is disabled while counting down, so this runs only after onFinish
            // re-enables it. It restarts the countdown and requests a new code.
            case R.id.tvCountDown:
                DebugHelper.printDebugInfo();
                startCountDown();
                requestSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showVerifyCode(Object object) {
        // An ImgCodeBean means the server wants an image code before sending the SMS. The dialog
        // opens only when the base64 image is non-empty.
        if (object instanceof ImgCodeBean) {
            ImgCodeBean imgCodeBean = (ImgCodeBean) object;
            imageCodeRequired = true;
            uniqueId = imgCodeBean.getUniqueId();
            if (!TextUtils.isEmpty(imgCodeBean.getBase64Image())) {
                showImageCodeDialog(imgCodeBean.getBase64Image());
            }
        } else {
            imageCodeRequired = false;
            showToast(getResources().getString(R.string.msg_send_success));
            verificationCodeView.setEmpty();
            if (imageCodeDialog != null) {
                imageCodeDialog.dismissIfShowing();
            }

        }


    }

    @Override
    public void showLoginInfo(Object object) {
        if (object instanceof TzLoginInfoBean) {//验证码登陆
            TzLoginInfoBean tzLoginInfoBean = (TzLoginInfoBean) object;
            if (tzLoginInfoBean.getUser() != null) {
                // Type 1000 shows the bind-success toast first, and both types then continue into
                // the token login.
                if (type == 1000) {
                    showToast(getString(R.string.bind_success));
                }
                // The result returns to this method as a LoginInfoBean, which is handled in the
                // next branch.
                presenter.loginWithToken(new TokenBean(tzLoginInfoBean.getToken()));
            }

        } else if (object instanceof LoginInfoBean) {//token登陆
            LoginInfoBean loginInfoBean = (LoginInfoBean) object;
            if (loginInfoBean.getUserDetail() != null) {
                // Both the library call and hideKeyboard are used, the latter acting on whichever
                // view currently has focus.
                KeyboardUtils.hideSoftInput(activity);
                hideKeyboard();
                showToast(getResources().getString(R.string.login_success));
                onLoginSucceeded(loginInfoBean);
            } else {
                showToast(getResources().getString(R.string.login_error));
            }


        } else if (object instanceof Boolean) {//绑定手机号
            // Only type 1001 acts on a Boolean, and only when it is true; a false result shows
            // nothing.
            if (type == 1001) {
                boolean result = Boolean.valueOf(String.valueOf(object));
                if (result) {
                    AppPrefs.getInstance().setUserPhone(phone);
                    //关闭输入手机号码的页面
                    ActivityUtils.finishActivity(InputPhoneActivity.class);
                    showToast(getString(R.string.bind_success));
                    finish();
                }
            }
        }
    }

    @Override
    public void showWechatUnbound(String msg) {

    }


    /**
     * Phone numbers are prefixed with "86-", e.g. 13800000000 becomes "86-13800000000". Type 1001
     * sends the stored old phone, the new phone and the code, and unknown types send nothing.
     */
    private void sendCodeByType() {
        Logger.logError("----type=" + type);
        switch (type) {
            case 2:
                presenter.loginWithSmsCode("86-" + phone, code);
                break;
            case 1000:
                presenter.bindWechatPhone("86-" + phone, code, ticket);
                break;
            case 1001:
                presenter.bindPhone(new BindPhoneBean(AppPrefs.getInstance().getUserPhone(), phone, code));
                break;
            default:
                break;
        }

    }

    private void startCountDown() {
        // Cancels any running timer first, so two timers never write to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownDuration, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextViewHelper.setCountdownText(activity, tvCountDown, millisUntilFinished / 1000 + "s" + getResources().getString(R.string.str_code_count));
                tvCountDown.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvCountDown.setText(getResources().getString(R.string.retry_send_code));
                tvCountDown.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvCountDown.setEnabled(true);
            }
        };
        countDownTimer.start();

    }

    private void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        // Type 2 maps to smsType 1, type 1000 to 5 and type 1001 to 3; any other type sends no
        // smsType at all.
        params.put("phone", "86-" + phone);
        switch (type) {
            case 2:
                params.put("smsType", 1);//登陆验证码
                break;
            case 1000:
                params.put("smsType", 5);//登陆验证码
                break;
            case 1001:
                params.put("smsType", 3);//绑定手机验证码
                break;
            default:
                break;
        }
        if (imageCodeRequired) {
            // When a challenge is pending but no image code has been entered, a fixed
            // four-character value is sent instead.
            if (TextUtils.isEmpty(imageCode)) {
                imageCode = "0000";
            }
            params.put("imageCode", imageCode);
            params.put("uniqueId", uniqueId);

        }
        presenter.sendSmsCode(params);
    }

    /**
     * 登陆成功
     *
     * @param loginInfoBean
     */
    private void onLoginSucceeded(LoginInfoBean loginInfoBean) {
        //登陆IM
        imLogin(loginInfoBean.getUserDetail().getAccid(), loginInfoBean.getUserDetail().getStaticToken(), loginInfoBean.getUserDetail().getAppKey());
        // Relies on getUserDetail being non-null, which showLoginInfo checks before calling this
        // method.
        UserDetailStore.saveUserDetail(loginInfoBean.getUserDetail());
        //跳转首页
        IntentRouter.openHome(this);
    }

    /**
     * 显示获取图形验证码的dialog
     */
    private void showImageCodeDialog(String base64Image) {
        // An existing dialog is reused with the new image rather than stacking a second one.
        if (imageCodeDialog != null) {
            imageCodeDialog.setImageData(base64Image);
            imageCodeDialog.showWithKeyboard();
        } else {
            imageCodeDialog = new ImgCodeDialog(this, R.style.MyDialogStyle, new ImgCodeDialog.CodeListener() {
                @Override
                public void onCodeEntered(String code) {
                    imageCode = code;
                    requestSmsCode();
                }

                @Override
                public void onRefresh() {
                    // The fresh image comes back through showVerifyCode, which calls this method
                    // again to update the dialog.
                    presenter.loadImageCode();
                }
            }).setImageData(base64Image).showWithKeyboard();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
}
