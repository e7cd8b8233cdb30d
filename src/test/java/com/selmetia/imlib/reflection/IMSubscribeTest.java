/*
 * Checks that methods annotated with @IMSubscribe on an activity receive the login status, the
 * recent contacts and the current session's messages, and that deliveries stop once the activity
 * is destroyed. Each step runs the main looper's pending work before asserting. One activity is
 * walked through receiving, sending, pinning a contact and destruction.
 */
package com.selmetia.imlib.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.netease.nimlib.sdk.NimPeer;
import com.selmetia.imlib.ProcessStart;
import com.selmetia.imlib.api.IMControllerApi;
import com.selmetia.imlib.api.IMSessionApi;
import com.selmetia.imlib.api.TzIMApi;
import com.selmetia.imlib.model.message.MsgStatus;
import com.selmetia.imlib.model.message.ReceiveTextMessage;
import com.selmetia.imlib.model.message.SendTextMessage;
import com.selmetia.imlib.model.other.IMSubscribeEnum;
import com.selmetia.imlib.model.other.LoginStatus;
import com.selmetia.imlib.model.session.RecentContact;
import com.selmetia.imlib.model.session.TopRecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** @IMSubscribe methods of an activity get the IM data, and stop getting it once it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class IMSubscribeTest {

    /** A chat screen with teacher1, as the app's screens subscribe. */
    public static class ChatActivity extends Activity implements IMControllerApi, IMSessionApi {
        /**
         * Set by the subscriber methods. messageCalls counts message deliveries, so the last step
         * can show that none arrive after destroy.
         */
        List<RecentContact> contacts;
        List<Object> messages;
        LoginStatus status;
        int messageCalls;

        @IMSubscribe(IMSubscribeEnum.RECENT_CONTACT)
        public void onContacts(List<RecentContact> list) {
            contacts = list;
        }

        @IMSubscribe(IMSubscribeEnum.MIX_MESSAGE)
        public void onMessages(List<Object> list) {
            messages = list;
            messageCalls++;
        }

        @IMSubscribe(IMSubscribeEnum.LOGIN_STATUS)
        public void onStatus(LoginStatus loginStatus) {
            status = loginStatus;
        }

        /**
         * Only this session's messages reach onMessages: teacher2's message leaves the list at one
         * entry.
         */
        @Override
        public String getSessionId() {
            return "teacher1";
        }
    }

    @Before
    public void start() throws Exception {
        // The providers start the IM library, and the login happens before any activity
        // subscribes.
        ProcessStart.providers();
        new TzIMApi() {
        }.imLogin("student1", "token1", "key1");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversContactsMessagesAndStatusUntilDestroyed() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = controller.get();
        // Setup alone delivers the starting values: LOGINED and empty lists.
        idle();
        assertEquals(LoginStatus.LOGINED, chat.status);
        assertTrue(chat.contacts.isEmpty());
        assertTrue(chat.messages.isEmpty());

        NimPeer.text("teacher1", "你好");
        NimPeer.text("teacher2", "在吗");
        idle();
        assertEquals(2, chat.contacts.size());
        // Both senders appear as contacts, but only teacher1's message reaches this screen.
        assertEquals(1, chat.messages.size());
        assertEquals("你好", ((ReceiveTextMessage) chat.messages.get(0)).getContent());

        chat.sendTextMessage("收到");
        idle();
        assertEquals(2, chat.messages.size());
        // The sent message comes first, so the list is newest first, and after idling its status
        // is already SUCCESS.
        SendTextMessage sent = (SendTextMessage) chat.messages.get(0);
        assertEquals("收到", sent.getContent());
        assertEquals(MsgStatus.SUCCESS, sent.getStatus());

        // Contact order is not fixed, so teacher2 is found by its id.
        RecentContact teacher2 = chat.contacts.get(0).getContactId().equals("teacher2") ? chat.contacts.get(0) : chat.contacts.get(1);
        chat.addStickTopSession(teacher2);
        idle();
        // Pinning moves teacher2 to the top as a TopRecentContact, and its one unread message is
        // kept.
        assertTrue(chat.contacts.get(0) instanceof TopRecentContact);
        assertEquals("teacher2", chat.contacts.get(0).getContactId());
        assertEquals(Integer.valueOf(1), chat.contacts.get(0).getUnreadCount());

        controller.pause().stop().destroy();
        // The count is taken after destroy, so any later delivery would raise it.
        int calls = chat.messageCalls;
        NimPeer.text("teacher1", "还在吗");
        idle();
        assertEquals(calls, chat.messageCalls);
    }
}
