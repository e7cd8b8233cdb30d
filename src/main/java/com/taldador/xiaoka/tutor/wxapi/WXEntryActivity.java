/*
 * Receives the WeChat SDK's callbacks and turns them into app events. onCreate builds the API
 * object and hands it the launching intent, and onNewIntent does the same for later intents, so
 * onResp runs for each response. onResp reads the stored login type from AppPrefs and, for
 * authorisation results, posts a WXLoginEvent or BindWxEvent on the default EventBus; the screen
 * then finishes.
 */
package com.taldador.xiaoka.tutor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldador.xiaoka.tutor.entity.event.BindWxEvent;
import com.taldador.xiaoka.tutor.entity.event.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.AppPrefs;
import app.common.Logger;
import app.ui.toast.ToastUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 微信操作类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    public static final int RESULT_REFUSE = -4;    //拒绝授权登录

    public static final int RESULT_CANCEL = -2;    //取消授权登录

    public static final int RESULT_SUCCESS = 0;    //正常返回

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from creating the API or handling the intent are caught and ignored.
        try {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logErrorTagged("z", "微信回调页面销毁");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    public int loginType;

    @Override
    public void onResp(BaseResp resp) {
        // Mini-program launch results only log their extMsg here; they then go through the errCode
        // switch below like any other response.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            Logger.logError(" 小程序 extraData" + extraData);
        }
        // Read on every response, so the login type must be in AppPrefs before authorisation
        // starts: 1 posts WXLoginEvent, 2000 posts BindWxEvent, and any other value posts nothing.
        loginType = AppPrefs.getInstance().getWxLoginType();
        Logger.logErrorTagged("z", "微信返回:code:" + resp.errCode + "----type:" + resp.getType() + "----mType=" + loginType);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Share-to-WeChat results just close the screen; every other successful type is
                // treated as a SendAuth response and its code is forwarded, e.g. loginType 2000
                // with code "abc" posts BindWxEvent("abc").
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                } else {
                    String authCode = ((SendAuth.Resp) resp).code;
                    // 正常返回
                    if (loginType == 1) {
                        //微信登录
                        EventBus.getDefault().post(new WXLoginEvent(authCode));
                    } else if (loginType == 2000) {
                        EventBus.getDefault().post(new BindWxEvent(authCode));
                    }
                }
                break;
            // On cancel, and on denial below, the events carry an empty code, which the
            // subscribers read as no authorisation.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                } else {
                    // 取消
                    if (loginType == 1) {
                        //微信登录
                        EventBus.getDefault().post(new WXLoginEvent(""));
                    } else if (loginType == 2000) {
                        EventBus.getDefault().post(new BindWxEvent(""));
                    }

                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                } else {
                    // 拒绝授权
                    if (loginType == 1) {
                        //微信登录
                        EventBus.getDefault().post(new WXLoginEvent(""));
                    } else if (loginType == 2000) {
                        EventBus.getDefault().post(new BindWxEvent(""));
                    }

                }
                break;
            // Error code -6 shows a failure toast and posts no event, so subscribers waiting for
            // WXLoginEvent or BindWxEvent receive nothing.
            case -6:
                //登录失败
                ToastUtil.showToast("微信登录失败");
                break;
            default:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    finish();
                }
        }
        // Runs after every branch, so the activity always closes once a response is handled, even
        // when a branch already called finish.
        finish();
    }
}
