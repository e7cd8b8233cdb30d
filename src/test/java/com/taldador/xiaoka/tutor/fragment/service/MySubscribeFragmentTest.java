/*
 * Checks the booking page, the second page of Home's service tab. In today's list, the first row
 * offers contacting the teacher, and its tap opens ChatRoomActivity with the teacher's session id,
 * name and service status 3. After the third calendar day is picked, the first row offers
 * cancelling instead. Confirming the dialog then empties the list, shows the empty view and clears
 * that day's reserveType flag.
 */
package com.taldador.xiaoka.tutor.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.tz.imkit.ChatRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的预约: today's session under way opens the chat with its teacher; a later booking is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeFragmentTest {

    @Test
    public void sessionUnderWayContactsTheTeacherAndALaterOneIsCancelled() throws Exception {
        // Index 1 of the service tab's pages is the booking page; index 0 is the 1V1 page tested
        // elsewhere.
        MySubscribeFragment page = (MySubscribeFragment) Screens.serviceTab(Screens.home()).pageFragments.get(1);
        View today = Screens.row(page.rvSubscribe, 0);
        assertEquals("联系老师", Screens.text(today, R.id.btn_step));
        Screens.tap(today, R.id.btn_step);
        Intent chat = Screens.next();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Screens.TEACHER, chat.getStringExtra("sessionId"));
        assertEquals("王芳", chat.getStringExtra("name"));
        assertEquals(3, chat.getIntExtra("serviceStatus", 0));

        // Picking a calendar day reloads the list, so the test idles before reading the row again.
        Screens.row(page.rvCalendar, 2).performClick();
        TestApp.idle();
        View later = Screens.row(page.rvSubscribe, 0);
        assertEquals("取消预约", Screens.text(later, R.id.btn_step));
        Screens.tap(later, R.id.btn_step);
        // The confirm button lives in the most recently shown dialog, so it is looked up from that
        // dialog's decor view.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnConfirm);
        assertEquals("取消预约成功", Screens.toast());
        assertEquals(0, page.rvSubscribe.getAdapter().getItemCount());
        assertEquals("暂无预约", Screens.text(page.emptyView, R.id.tv_content));
        // The calendar entry no longer marks that day as booked once its only booking is gone.
        assertFalse(page.calendarList.get(2).reserveType);
    }
}
