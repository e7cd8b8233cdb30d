/*
 * Tests two custom input views directly in a bare activity. VerificationCodeView has four boxes
 * that move focus as each digit is typed and report the whole code once it is complete.
 * SelectDayView turns weekday taps into the plan's 、-separated text and reads that text back.
 */
package com.taldador.xiaoka.tutor.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The SMS code boxes and the plan's weekday picker. */
@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void codeBoxesAdvanceAndReportTheFullCodeOnce() {
        VerificationCodeView view = new VerificationCodeView(activity);
        activity.setContentView(view);
        List<String> finished = new ArrayList<>();
        view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override public void onCodeChanged(EditText editText, String content) { }
            @Override public void onCodeFinished(EditText editText, String content) { finished.add(content); }
        });
        assertEquals(4, view.getChildCount());
        EditText first = view.getFirstEdt();
        first.requestFocus();
        // Each digit is set on whichever box has focus, so all four boxes fill only if focus moves
        // on after every digit. The finish listener must then fire once with 3907.
        for (String digit : new String[]{"3", "9", "0", "7"}) {
            ((EditText) view.findFocus()).setText(digit);
        }
        assertEquals("[3907]", finished.toString());

        // setEmpty clears the code, puts focus back on the first box and must not report a
        // finished code again.
        view.setEmpty();
        assertEquals("", view.getCode());
        assertTrue(first.hasFocus());
        assertEquals(1, finished.size());
    }

    @Test
    public void weekdaysReadAndWriteInThePlansFormat() {
        SelectDayView view = new SelectDayView(activity);
        List<Integer> counts = new ArrayList<>();
        view.setOnWeekClickListener(counts::add);

        // Days given out of order come back in Monday-first order.
        view.setSelectedDays("周日、周一、周三");
        assertEquals("周一、周三、周日", view.getSelectedDays());

        // Children are indexed from Monday at 0. The listener gets the selected count after each
        // tap: 4 after adding Tuesday to three days, then 3 after removing Monday.
        view.getChildAt(1).performClick();   // 周二 on
        view.getChildAt(0).performClick();   // 周一 off
        assertEquals("[4, 3]", counts.toString());
        assertEquals("周二、周三、周日", view.getSelectedDays());

        // Empty plan text clears every selected day.
        view.setPlanText("");
        assertEquals("", view.getSelectedDays());
    }
}
