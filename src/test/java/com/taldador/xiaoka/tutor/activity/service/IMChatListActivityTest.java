/*
 * Has teachers send messages to the logged-in user, opens the conversation list through the router
 * and checks its rows. It then pins and unpins a conversation, opens a chat from it and deletes
 * both conversations. The home tab's unread badge is checked before and after the deletions, so
 * the list and home must agree on the unread total.
 */
package com.taldador.xiaoka.tutor.activity.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimPeer;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.tz.imkit.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tutor.route.IntentRouter;

/** 消息: the teachers' conversations with their names from the backend; pin, unpin, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class IMChatListActivityTest {

    @Test
    public void conversationsArePinnedOpenedAndDeletedAndHomesBadgeFollows() throws Exception {
        HomeActivity home = Screens.home();
        // Three texts from two teachers: one from the first, two from tea30002, so tea30002's
        // conversation is the newest and shows 2 unread.
        NimPeer.text(Screens.TEACHER, "第一位老师");
        NimPeer.text("tea30002", "第二位老师");
        NimPeer.text("tea30002", "再问一下");
        // Lets the messages arrive before the list opens.
        TestApp.idle();
        IntentRouter.openIMChatList(home);
        IMChatListActivity list = Screens.open(Screens.next());
        RecyclerView rows = list.rcyChat;
        assertEquals("李明", Screens.text(Screens.row(rows, 0), R.id.tv_teacher_name));
        assertEquals("2", Screens.text(Screens.row(rows, 0), R.id.tv_msg_count));
        assertEquals("再问一下", Screens.text(Screens.row(rows, 0), R.id.tv_msg_content));
        assertEquals("王芳", Screens.text(Screens.row(rows, 1), R.id.tv_teacher_name));

        // Pinning row 1 moves it to the top, and its button switches to the unpin text; unpinning
        // restores the order by recency.
        Screens.tap(Screens.row(rows, 1), R.id.tv_right_top);
        assertEquals("王芳", Screens.text(Screens.row(rows, 0), R.id.tv_teacher_name));
        assertEquals("取消\n置顶", Screens.text(Screens.row(rows, 0), R.id.tv_right_top));
        Screens.tap(Screens.row(rows, 0), R.id.tv_right_top);
        assertEquals("李明", Screens.text(Screens.row(rows, 0), R.id.tv_teacher_name));

        Screens.tap(Screens.row(rows, 0), R.id.content);
        Intent chat = Screens.next();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("tea30002", chat.getStringExtra("sessionId"));
        // The chat opens with service status 5 for this teacher.
        assertEquals(5, chat.getIntExtra("serviceStatus", 0));

        // 1 + 2 unread messages give the home badge 3.
        assertEquals("3", Screens.text(home.tabService, R.id.tv_tab_badge));
        // Each pass deletes the current top row and confirms, so two passes empty the list.
        for (int i = 0; i < 2; i++) {
            Screens.tap(Screens.row(rows, 0), R.id.tv_right_del);
            Screens.tap(Screens.row(rows, 0), R.id.tv_right_del_confirm);
        }
        // With no rows left, the list is hidden, the empty view shows its text and the home badge
        // disappears.
        assertEquals(View.GONE, list.refreshLayout.getVisibility());
        assertEquals("暂无消息", Screens.text(list.emtyView, R.id.tv_content));
        assertEquals(View.GONE, home.tabService.findViewById(R.id.tv_tab_badge).getVisibility());
    }
}
