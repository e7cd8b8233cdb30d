/*
 * Drives one chat end to end through the app's screens, from the bookings page of Home's service
 * tab to the chat with the session's teacher. It sends a message with the keyboard's send action
 * and checks that the simulated teacher peer received it. It then has the peer read the message
 * and reply, and checks the read receipt in the chat rows and Home's badge.
 */
package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.nimlib.sdk.NimPeer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.fragment.service.MySubscribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat with the teacher of today's session, opened from 我的预约, while Home counts the unread. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    @Test
    public void messageSentFromTheBookingIsReadAndTheAnswerIsNotCountedUnread() throws Exception {
        HomeActivity home = Screens.home();
        // Page index 1 is cast to MySubscribeFragment, so reordering the service tab's pages makes
        // this fail with ClassCastException before any assertion.
        MySubscribeFragment bookings = (MySubscribeFragment) Screens.serviceTab(home).pageFragments.get(1);
        Screens.tap(Screens.row(bookings.rvSubscribe, 0), com.taldador.xiaoka.tutor.R.id.btn_step);
        ChatRoomActivity chat = Screens.open(Screens.next());
        assertEquals("王芳", Screens.text(chat.getWindow().getDecorView(), R.id.chat_room_app_bar_nick));

        EditText input = chat.findViewById(R.id.chat_room_input_et);
        input.setText("老师好，我准备好了");
        // Sending goes through onEditorAction with IME_ACTION_SEND, as the keyboard's send key
        // would, not through a button click.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestApp.idle();
        List<IMMessage> sent = NimPeer.messages(Screens.TEACHER);
        // Only the newest message the teacher peer holds is compared, so earlier history in
        // NimPeer does not affect the check.
        assertEquals("老师好，我准备好了", sent.get(sent.size() - 1).getContent());
        assertTrue(ChatRoomActivityTest.rows(chat).contains("未读"));
        // The receipt comes before the reply, so the rows must then hold 已读 as well as the reply;
        // rows.toString() is the failure message and prints every row on a miss.
        NimPeer.read(Screens.TEACHER);
        NimPeer.text(Screens.TEACHER, "好的，我们开始");
        TestApp.idle();
        List<String> rows = ChatRoomActivityTest.rows(chat);
        assertTrue(rows.toString(), rows.contains("已读") && rows.contains("好的，我们开始"));
        // The badge must stay GONE although a reply arrived, so a message received while its chat
        // is open is not counted on Home.
        assertEquals(View.GONE, home.tabService.findViewById(com.taldador.xiaoka.tutor.R.id.tv_tab_badge).getVisibility());
    }
}
