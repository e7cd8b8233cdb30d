/*
 * Checks how WXEntryActivity passes on a WeChat auth response. The test sets the stored WeChat
 * login type, creates the activity and feeds it a SendAuth.Resp. It then listens on the default
 * EventBus for the login or bind event that the activity posts. The test instance itself is the
 * subscriber, and events records every posted code in arrival order, so one string comparison
 * checks both the routing and the order.
 */
package com.taldador.xiaoka.tutor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldador.xiaoka.tutor.entity.event.BindWxEvent;
import com.taldador.xiaoka.tutor.entity.event.WXLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;

/** The WeChat callback hands the auth code to login (type 1) or binding (type 2000); cancel and deny hand on no code. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Filled by the two subscriber methods; each entry is "login:" or "bind:" followed by the
     * event's code.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onLogin(WXLoginEvent event) {
        events.add("login:" + event.getCode());
    }

    @Subscribe
    public void onBind(BindWxEvent event) {
        events.add("bind:" + event.getCode());
    }

    @Before
    public void register() {
        // The bus holds this instance only for the length of one test. A subscriber left over from
        // an earlier test would receive the same events and fill its own list as well.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the login type before the activity is created, because the activity routes on the
     * stored type. The activity is only created, not resumed, and onResp is called on it directly.
     * The result is whether the activity has finished itself.
     */
    private boolean respond(int loginType, int errCode, String code) {
        AppPrefs.getInstance().setWxLoginType(loginType);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        activity.onResp(resp);
        return activity.isFinishing();
    }

    @Test
    public void authCodeGoesToLoginOrBinding() {
        // Type 1 with ERR_OK posts a login event carrying the code and closes the activity.
        assertTrue(respond(1, BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        respond(2000, BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertEquals("[login:wx-code-1, bind:wx-code-2]", events.toString());
    }

    @Test
    public void cancelAndDenyPostAnEmptyCode() {
        assertTrue(respond(1, BaseResp.ErrCode.ERR_USER_CANCEL, null));
        respond(1, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        respond(2000, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // These entries end right after the colon, so the codes were empty strings, not null:
        // "login:" + null would read "login:null".
        assertEquals("[login:, login:, bind:]", events.toString());
    }
}
