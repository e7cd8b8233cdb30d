/*
 * Drives the booking flow under Robolectric, starting from Home's service tab. The router opens
 * the slot picker and the second calendar day is chosen. A free slot is confirmed through a
 * dialog, and the success screen saves an image into a registered gallery folder, then routes back
 * to Home. State lives on the seeded server, so a booking made in one step should show the same
 * slot as full when the picker is opened again. Each call to slotsTomorrow pushes a fresh picker
 * screen, so the helper can run more than once in a test.
 */
package com.taldador.xiaoka.tutor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.tutor.PickedMedia;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.fragment.service.MySubscribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.tutor.route.IntentRouter;

/** 选择预约时间: a free slot of teacher t1 tomorrow is booked; the success page saves the QR code and shows the booking. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTimeActivityTest {

    /** Tomorrow's slots of t1 (09:00 is taken by another student in the seed). */
    private static RecyclerView slotsTomorrow(HomeActivity home) throws Exception {
        // The router call only starts an intent; Screens.next() takes that intent and Screens.open
        // builds the activity from it, so these two steps must keep this order.
        IntentRouter.openSubscribeTime(home, "g101", "c101", "s101", "t1", "E1001", 3, 20);
        SubscribeTimeActivity screen = Screens.open(Screens.next());
        // Seven calendar days are expected, with position 0 labelled 今. Clicking position 1
        // selects tomorrow, and TestApp.idle() lets the slot list reload before it is returned.
        assertEquals(7, screen.rvCalendar.getAdapter().getItemCount());
        assertEquals("今", Screens.text(Screens.row(screen.rvCalendar, 0), R.id.tv_time));
        Screens.row(screen.rvCalendar, 1).performClick();
        TestApp.idle();
        return screen.rvSubscribe;
    }

    @Test
    public void freeSlotIsBookedAndTheBookingShowsOnItsDay() throws Exception {
        HomeActivity home = Screens.home();
        Screens.serviceTab(home);
        RecyclerView slots = slotsTomorrow(home);
        // Row 0 is the seeded 09:00 slot held by another student, so its state reads 满员.
        assertEquals("满员", Screens.text(Screens.row(slots, 0), R.id.tv_state));
        // the first row shows 上午, the next none: their cards line up
        assertEquals(Screens.row(slots, 0).findViewById(R.id.view_item_bg_style).getLeft(), Screens.row(slots, 1).findViewById(R.id.view_item_bg_style).getLeft());
        // A full slot must open no confirm dialog: the latest dialog has to stay the very same
        // object after the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(Screens.row(slots, 0), R.id.view_item_bg_style);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("10:30-11:30", Screens.text(Screens.row(slots, 1), R.id.tv_time_interval));
        Screens.tap(Screens.row(slots, 1), R.id.view_item_bg_style);
        // The first assert argument is the whole dialog text, so a mismatch prints what was
        // actually shown.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.text(confirm, R.id.tvContent), Screens.text(confirm, R.id.tvContent).endsWith(" 10:30-11:30的【1对1阅读辅导】"));
        Screens.tap(confirm, R.id.btnConfirm);

        SubscribeSuccessActivity success = Screens.open(Screens.next());
        assertTrue(Screens.text(success.getWindow().getDecorView(), R.id.tv_desc).contains("王芳老师的1对1阅读辅导，预约时间为"));
        // The gallery folder is fetched before saving so that exactly one new file can be counted
        // afterwards. Both storage permissions are granted before the save button is tapped.
        PickedMedia.register();
        File gallery = PickedMedia.pictures();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(success.getWindow().getDecorView(), R.id.tv_save_code);
        Screens.until(() -> Screens.toast() != null); // the image is saved on a thread of the app's
        assertEquals("保存成功", Screens.toast());
        assertEquals(1, gallery.list().length);

        // Home is paused and stopped as it would be behind the success page. It is then restarted
        // with the intent that tv_go started, so Home handles that intent as a new one.
        Screens.homeScreen.pause().stop();
        Screens.tap(success.getWindow().getDecorView(), R.id.tv_go);
        Intent back = Screens.next();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        Screens.homeScreen.newIntent(back).restart().start().resume();
        TestApp.idle();
        // Back on Home, the service pager should be on page 1, the bookings list, with tomorrow
        // selected and the booked 10:30 slot as its first row.
        assertEquals(1, home.serviceFragment.mViewPager.getCurrentItem());
        MySubscribeFragment bookings = (MySubscribeFragment) home.serviceFragment.pageFragments.get(1);
        assertTrue(bookings.calendarList.get(1).isSelect);
        assertEquals("10:30", Screens.text(Screens.row(bookings.rvSubscribe, 0), R.id.tv_time_start));

        // Opening the picker again through the helper now shows the booked 10:30 slot as full.
        assertEquals("满员", Screens.text(Screens.row(slotsTomorrow(home), 1), R.id.tv_state));
    }

    @Test
    public void aRefreshWithNoDaysLeavesTheShownSlotsBookable() throws Exception {
        HomeActivity home = Screens.home();
        Screens.serviceTab(home);
        RecyclerView slots = slotsTomorrow(home);
        ((SubscribeTimeActivity) slots.getContext()).onSuccess(new ArrayList<>()); // the schedule's reply to a pull
        Screens.tap(Screens.row(slots, 1), R.id.view_item_bg_style);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.text(confirm, R.id.tvContent).endsWith(" 10:30-11:30的【1对1阅读辅导】"));
    }
}
