/*
 * Checks Home's IM side. After an explicit logout, opening Home logs the IM in with the stored
 * account, and a message from Screens.TEACHER raises the Service tab's unread badge. The second
 * test posts 100 messages before the service tab exists. It then checks which of the tab's count
 * views shows, and that its icons start the chat list and the service record pages.
 */
package com.taldador.xiaoka.tutor.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.StatusCode;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.TzIMApi;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.service.IMChatListActivity;
import com.taldador.xiaoka.tutor.activity.service.ServiceRecordActivity;
import com.taldador.xiaoka.tutor.fragment.service.HomeServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's IM part: the login with the stored account, the unread badge of the Service tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityImTest {

    @Test
    public void homeLogsInToImWithTheStoredAccount() throws Exception {
        ProcessStart.providers();
        // TzIMApi is instantiated as an empty anonymous subclass only to call imLogout, so the
        // login checked below starts from UNLOGIN.
        new TzIMApi() {
        }.imLogout();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        HomeActivity home = Screens.home();
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("stu10001", NimPeer.account());
        NimPeer.text(Screens.TEACHER, "在吗");
        TestApp.idle();
        // The one message shows as 1 on the tab's badge once idle has delivered it.
        assertEquals("1", Screens.text(home.tabService, R.id.tv_tab_badge));
    }

    @Test
    public void serviceTabShowsTheCountPostedBeforeItWasMadeAndItsIconsOpenTheirPages() throws Exception {
        HomeActivity home = Screens.home();
        for (int i = 0; i < 100; i++) {
            NimPeer.text(Screens.TEACHER, "第" + i + "条");
        }
        TestApp.idle();

        HomeServiceFragment tab = Screens.serviceTab(home);
        // At 100 messages the plain count view is hidden and the max-count view is shown instead.
        assertEquals(View.GONE, tab.tvMsgCount.getVisibility());
        assertEquals(View.VISIBLE, tab.tvMsgMaxCount.getVisibility());
        Screens.tap(tab.getView(), R.id.tv_msg_max_count);
        assertEquals(IMChatListActivity.class.getName(), Screens.next().getComponent().getClassName());
        Screens.tap(tab.getView(), R.id.icon_msg);
        assertEquals(IMChatListActivity.class.getName(), Screens.next().getComponent().getClassName());
        Screens.tap(tab.getView(), R.id.img_service_record);
        assertEquals(ServiceRecordActivity.class.getName(), Screens.next().getComponent().getClassName());
    }
}
