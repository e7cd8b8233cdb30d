/*
 * Checks the personal data screen's gender, birthday and area pickers end to end. Each test logs
 * in, opens the screen, drives a dialog, then compares the shown text with the profile the backend
 * stores. dialog() sizes the newest dialog like a phone screen so its lists and wheels have view
 * holders and a height. tapLowRow() turns a wheel by tapping its bottom edge. Account xk10001
 * starts with a gender, the birthday 2013-05-01 and a province and city set; xk10002 has no
 * birthday.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.ListDialog;
import g.app.config.net.DefaultRetrofitClient;
import network.api.UserRankingApi;

/** Personal data: gender, birthday and area are picked, saved by the backend and shown again. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    private static PersonalDataActivity open(String account) {
        TestApp.loginAs(account);
        // setup() runs create, start and resume; idling afterwards puts the profile answer on the
        // screen before the first assert.
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestApp.idle();
        return data;
    }

    /** The dialog on top, laid out on a phone-sized screen. */
    private static Dialog dialog() {
        // getLatestDialog returns the dialog shown most recently, so each call sees the dialog
        // opened by the tap just before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Without an exact measure and layout, the decor view has no size under Robolectric, so
        // RecyclerView binds no rows and the wheel has no height to tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return dialog;
    }

    /** The row of the gender list that shows the check mark. */
    private static int checkedGender(PersonalDataActivity data) {
        // Opens the gender list and leaves it open; the caller either taps a row or dismisses it.
        Screens.tap(data.relGender);
        RecyclerView rows = ((ListDialog) dialog()).recyclerView;
        // Only the two rows are checked; -1 means neither row shows the mark.
        for (int i = 0; i < 2; i++) {
            if (rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    /** Taps the lowest visible row of a picker wheel; the wheel turns down to it. */
    private static int tapLowRow(int wheelId) {
        WheelView wheel = dialog().findViewById(wheelId);
        // y is the last pixel row inside the wheel, so the tap lands on the lowest visible item; x
        // is the centre.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap rather than a drag, so the
        // wheel scrolls to the tapped item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The returned index is 0-based.
        return wheel.getCurrentItem();
    }

    private static UserCustomInfoBean saved() {
        return DefaultRetrofitClient.getInstance().createService(UserRankingApi.class).getUserCustomInfo().blockingFirst().getData();
    }

    @Test
    public void genderBirthdayAndAreaAreSavedAndShownAgain() {
        PersonalDataActivity data = open("xk10001");
        assertEquals("男", data.tvGender.getText().toString());
        assertEquals(0, checkedGender(data));
        // Picks row 1 in the same dialog that checkedGender left open.
        Screens.tap(((ListDialog) dialog()).recyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(data.getString(R.string.modify_success), Screens.toast());
        assertEquals("女", data.tvGender.getText().toString());
        // The second row is stored as the sex code "0".
        assertEquals("0", saved().getSex());
        assertEquals(1, checkedGender(data));
        // Dismisses the list that checkedGender opened so that it is not left on top of the
        // screen.
        dialog().dismiss();

        assertEquals("2013年05月01日", data.tvBirthday.getText().toString());
        Screens.tap(data.relBirthday);
        // Adds 1 to turn the 0-based day index into a day of the month; the tap moves below the
        // first row, so the day is at least 2.
        int day = tapLowRow(R.id.options3) + 1;
        assertNotEquals(1, day);
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        // %02d pads the day: index 4 gives day 5, shown as 05日 and stored as 2013-05-05.
        assertEquals(String.format("2013年05月%02d日", day), data.tvBirthday.getText().toString());
        assertEquals(String.format("2013-05-%02d", day), saved().getBirthDate());

        assertEquals("广东省-广州市", data.tvArea.getText().toString());
        Screens.tap(data.relArea);
        // Only the province wheel is turned; the stored city must match whatever city the screen
        // shows afterwards.
        tapLowRow(R.id.options1);
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        String[] area = data.tvArea.getText().toString().split("-");
        assertNotEquals("广东省", area[0]);
        assertEquals(area[0], saved().getProvince());
        assertEquals(area[1], saved().getCity());
    }

    @Test
    public void aCancelledPickIsNotSentByALaterConfirm() {
        PersonalDataActivity data = open("xk10001");
        Screens.tap(data.relBirthday);
        tapLowRow(R.id.options3);
        Screens.tap(dialog().findViewById(R.id.tv_cancel));
        Screens.tap(data.relBirthday);
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        // Cancel must throw away the turned day, so confirming again without turning sends the
        // original 2013-05-01.
        assertEquals("2013-05-01", saved().getBirthDate());

        Screens.tap(data.relArea);
        tapLowRow(R.id.options1);
        Screens.tap(dialog().findViewById(R.id.tv_cancel));
        Screens.tap(data.relArea);
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        // The same rule for area: the cancelled province is not sent, and the original pair is
        // stored again.
        assertEquals("广东省-广州市", saved().getProvince() + "-" + saved().getCity());
    }

    @Test
    public void aBirthdayNeverSetIsSentAsTodayInFull() {
        PersonalDataActivity data = open("xk10002");
        Screens.tap(data.relBirthday);
        Screens.tap(dialog().findViewById(R.id.tv_confirm));
        // xk10002 has no stored birthday, so confirming without turning sends today's full date as
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), saved().getBirthDate());
    }
}
