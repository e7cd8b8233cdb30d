/*
 * Opens the service details screen through the router and checks what the ask-teacher button does.
 * For service s101 in mode 3, it starts the time-picking screen with the chosen teacher's ids.
 * After chapter 102 is submitted, service s102 in mode 6 with chapter ch102 asks for confirmation
 * and then books at once, ending on the success screen.
 */
package com.taldador.xiaoka.tutor.activity.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.tutor.route.IntentRouter;

/** 服务详情: the teachers of a service; "预约老师" picks a time, or books a homework review at once. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsActivityTest {

    /**
     * Passes the fixed ids g101 and c101 with the given service, mode, entry tag and chapter,
     * opens the started intent and returns its teacher list.
     */
    private static RecyclerView details(Activity from, String service, int mode, int enterTag, String chapter) throws Exception {
        IntentRouter.openServiceDetails(from, "g101", "c101", service, mode, enterTag, chapter);
        return ((ServiceDetailsActivity) Screens.open(Screens.next())).recyclerView;
    }

    @Test
    public void askTeacherPicksATimeOrBooksAHomeworkReview() throws Exception {
        Activity home = Screens.home();
        RecyclerView teachers = details(home, "s101", 3, 20, null);
        View screen = teachers.getRootView();
        // The remaining count for s101 comes from the backend.
        assertEquals("可用3次", Screens.text(screen, R.id.tv_surplus_number));
        assertEquals(2, teachers.getAdapter().getItemCount());
        assertEquals("李明", Screens.text(Screens.row(teachers, 1), R.id.tv_teacher_name));
        Screens.tap(Screens.row(teachers, 1), R.id.tv_ask_teacher);
        Intent time = Screens.next();
        assertEquals(SubscribeTimeActivity.class.getName(), time.getComponent().getClassName());
        // The row 1 teacher's id and employee id are passed on to the time screen.
        assertEquals("t2", time.getStringExtra("teacherId"));
        assertEquals("E1002", time.getStringExtra("teacherEmpId"));

        // The direct booking below follows the submitted chapter 102.
        TestApp.submitChapter102();
        teachers = details(home, "s102", 6, 30, "ch102");
        Screens.tap(Screens.row(teachers, 0), R.id.tv_ask_teacher);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定预约 王芳老师的【1对1作业批改】", Screens.text(dialog, R.id.tvContent));
        Screens.tap(dialog, R.id.btnConfirm);
        SubscribeSuccessActivity success = Screens.open(Screens.next());
        assertEquals("你已预约 王芳老师的1对1作业批改", Screens.text(success.getWindow().getDecorView(), R.id.tv_desc));
        // The success screen for this booking hides the go button.
        assertEquals(View.GONE, success.findViewById(R.id.tv_go).getVisibility());
        // Lets the work still pending after the booking finish before the test ends.
        TestApp.idle();
    }
}
