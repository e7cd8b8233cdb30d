/*
 * Checks that an IM login made through TzIMApi is stored, and that InitIMProvider replays it when
 * the providers are created again, as at the next process start. It also checks that a logout or a
 * failed login leaves nothing to replay.
 */
package com.selmetia.imlib;

import static org.junit.Assert.assertEquals;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.StatusCode;
import com.selmetia.imlib.api.TzIMApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM login a screen makes is the one the init provider logs in with at the next start. */
@RunWith(RobolectricTestRunner.class)
public class TzIMApiTest {
    private final TzIMApi screen = new TzIMApi() {
    };

    @Before
    public void start() throws Exception {
        // Starting the providers brings up the IM library, and the logout then clears any login
        // stored by another test.
        ProcessStart.providers();
        screen.imLogout();
    }

    @Test
    public void loginIsKeptForTheNextStartAndLogoutForgetsIt() throws Exception {
        screen.imLogin("student1", "token1", "key1");
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // Creating the providers again stands for a restart; the last one created is cast to
        // InitIMProvider.
        InitIMProvider nextStart = (InitIMProvider) ProcessStart.providers();
        assertEquals("token1", nextStart.getToken());
        assertEquals("student1", NimPeer.account());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        screen.imLogout();
        ProcessStart.providers();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void failedLoginKeepsNothing() throws Exception {
        // An empty token fails with PWD_ERROR.
        screen.imLogin("student1", "", "key1");
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());

        ProcessStart.providers();
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }
}
