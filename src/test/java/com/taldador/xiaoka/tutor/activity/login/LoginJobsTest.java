/*
 * Walks the login flows screen by screen, taking the codes the screens expect from the
 * BackendServer that TestApp exposes. Each tap's follow-on screen is picked up with Screens.open
 * or checked through Screens.nextName, and a successful login is checked by HomeActivity starting
 * and by the account stored in AppPrefs. WeChat is not involved: weChatAnswers sets login type 1
 * and hands a built SendAuth.Resp straight to WXEntryActivity.onResp. The logout test reuses one
 * login controller so that a second WeChat answer reaches a single login screen.
 */
package com.taldador.xiaoka.tutor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.activity.mine.SetActivity;
import com.taldador.xiaoka.tutor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.AppPrefs;
import app.dialog.CommonDialog;
import app.dialog.ImgCodeDialog;
import server.BackendServer;

/** Logging in: by phone and SMS code (behind the image captcha), by WeChat, with the audit account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * One handle per test instance; it reports the last image and SMS codes and issues the WeChat
     * codes that the server accepts.
     */
    private final BackendServer server = TestApp.server();

    @Before
    public void startProviders() throws Exception {
        ProcessStart.providers();
    }

    @Test
    public void phoneLoginResendsTheCodeBehindTheImageCaptcha() {
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        phone.edtPhone.setText("13800000001");
        Screens.tap(phone.btnLoginPhone);
        InputCodeActivity code = Screens.open(InputCodeActivity.class);
        // Right after the first code is sent, the resend countdown is disabled.
        assertFalse(code.tvCountDown.isEnabled());

        // 60 s of looper time lets the countdown run out, so the resend tap works.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The second request now requires the image captcha.
        Screens.tap(code.tvCountDown); // a second code for the phone within minutes: the image captcha first
        ImgCodeDialog captcha = code.imageCodeDialog;
        assertTrue(captcha.isShowing());
        assertNotNull(((BitmapDrawable) captcha.codeImage.getDrawable()).getBitmap());
        String shown = server.lastImageCode();
        // Types a code that is certainly wrong. If the shown code is "0000" it types "1111",
        // otherwise it types "0000".
        captcha.codeInput.setText(shown.equals("0000") ? "1111" : "0000");
        Screens.tap(captcha.confirmButton);
        assertEquals("图形验证码错误，请重新输入", Screens.toast());
        // After a wrong code the captcha stays open for another attempt.
        assertTrue(captcha.isShowing());
        captcha.codeInput.setText(server.lastImageCode());
        Screens.tap(captcha.confirmButton);
        assertEquals(code.getString(R.string.msg_send_success), Screens.toast());

        // The SMS code that the server last issued completes the login and opens HomeActivity with
        // a non-empty token.
        Screens.typeCode(code.verificationCodeView, server.lastSmsCode());
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals("xk10001", AppPrefs.getInstance().getUserAccount());
        assertFalse(AppPrefs.getInstance().getToken().isEmpty());
    }

    /** WeChat hands its answer to WXEntryActivity, after the WeChat button stored login type 1. */
    private static void weChatAnswers(int errCode, String code) {
        AppPrefs.getInstance().setWxLoginType(1);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        TestApp.idle();
    }

    @Test
    public void weChatLoginLogsInOrBindsAPhoneFirst() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(login.linerChoosen);
        Screens.tap(login.btnLoginWx);
        assertEquals(login.getString(R.string.wx_installed), Screens.toast());

        // A cancelled answer only shows the failure toast; nextName is "" because nothing started.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(login.getString(R.string.wx_login_fail), Screens.toast());
        assertEquals("", Screens.nextName());

        weChatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatCode("wx-openid-10001"));
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals("xk10001", AppPrefs.getInstance().getUserAccount());

        // An openid the server does not know leads to the bind-phone variant of
        // InputPhoneActivity; after the SMS code, the bound phone is the one stored.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatCode("wx-openid-new")); // V1010: a phone to bind
        InputPhoneActivity phone = Screens.open(InputPhoneActivity.class);
        assertEquals(login.getString(R.string.str_bind_phone), phone.tvTitle.getText().toString());
        phone.edtPhone.setText("13800000007");
        Screens.tap(phone.btnLoginPhone);
        InputCodeActivity code = Screens.open(InputCodeActivity.class);
        Screens.typeCode(code.verificationCodeView, server.lastSmsCode());
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals("13800000007", AppPrefs.getInstance().getUserPhone());
    }

    @Test
    public void afterALogoutOneLoginScreenSendsTheWeChatCodeOnce() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatCode("wx-openid-10001"));
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        // Logging out from settings confirms through the CommonDialog, which starts the login
        // screen again.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        Screens.tap(set.btnLogout);
        Screens.tap(((CommonDialog) ShadowDialog.getLatestDialog()).confirmButton);
        Intent again = Screens.started();
        // the system starts it as the manifest declares it: a running singleTask screen takes the intent
        if (set.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            login.newIntent(again);
        } else {
            Screens.open(again);
        }
        // Logging out finishes the settings screen.
        assertTrue(set.isFinishing());

        // A second WeChat answer after the logout must again lead to HomeActivity with one success
        // toast.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, server.wechatCode("wx-openid-10001"));
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals(set.getString(R.string.login_success), Screens.toast());
    }

    @Test
    public void auditAccountLogsInWhenTheAuditConfigAllowsIt() {
        // While the stored audit status is 0, the account-login button stays invisible.
        AppPrefs.getInstance().setAppCheckStatus(0);
        assertEquals(View.INVISIBLE, Robolectric.buildActivity(InputPhoneActivity.class).setup().get().btnAccountLogin.getVisibility());
        AppPrefs.getInstance().setAppCheckStatus(1); // as the launcher stores the audit config
        Intent bindPhone = new Intent().putExtra("type", 1000); // only the phone-login page offers it
        // Even with status 1, the bind-phone variant (type 1000) keeps the button hidden.
        assertEquals(View.INVISIBLE, Robolectric.buildActivity(InputPhoneActivity.class, bindPhone).setup().get().btnAccountLogin.getVisibility());
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        Screens.tap(phone.btnAccountLogin);
        AccountLoginActivity account = Screens.open(AccountLoginActivity.class);
        account.edtPhone.setText("13900000000");
        account.edtPass.setText("Audit#2023");
        Screens.tap(account.btnTestLogin);
        // A wrong password only shows a toast and starts nothing; the next attempt with the
        // accepted password logs in as audit01.
        assertEquals("账号密码验证失败", Screens.toast());
        assertEquals("", Screens.nextName());
        account.edtPass.setText("Audit#2024");
        Screens.tap(account.btnTestLogin);
        assertEquals(HomeActivity.class.getName(), Screens.nextName());
        assertEquals("audit01", AppPrefs.getInstance().getUserAccount());
    }
}
