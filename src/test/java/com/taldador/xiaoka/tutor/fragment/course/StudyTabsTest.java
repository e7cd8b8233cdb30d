/*
 * Drives Home's Study and My courses tabs against the seeded server. Each test builds
 * HomeActivity, finds StudyPlanFragment, and changes server state through taps, swipes and dialogs
 * or directly through StudyApi. It then refreshes and compares the rows, reading server state back
 * through the same API to confirm what the dialogs saved. swipe serves for pull-to-refresh,
 * load-more, revealing a row's delete view and turning the minutes wheel. Sharing reuses
 * installWeChat from VideoStudyActivityTest.
 */
package com.taldador.xiaoka.tutor.fragment.course;

import static com.taldador.xiaoka.tutor.Screens.dialog;
import static com.taldador.xiaoka.tutor.Screens.fragment;
import static com.taldador.xiaoka.tutor.Screens.idle;
import static com.taldador.xiaoka.tutor.Screens.row;
import static com.taldador.xiaoka.tutor.Screens.toast;
import static com.taldador.xiaoka.tutor.activity.video.VideoStudyActivityTest.installWeChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.imlib.ProcessStart;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.taldador.xiaoka.tutor.activity.WebActivity;
import com.taldador.xiaoka.tutor.activity.video.VideoStudyActivity;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.study.CourseStudyBean;
import com.taldador.xiaoka.tutor.entity.study.FormulatePlanBean;
import com.taldador.xiaoka.tutor.entity.study.RemovePlanBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.RequestFactory;
import g.app.config.net.DefaultRetrofitClient;
import network.api.StudyApi;
import network.api.UserRankingApi;

/** The Study and My courses tabs of Home for the seeded student (plan p101: g101, 20 minutes every day). */
@RunWith(RobolectricTestRunner.class)
public class StudyTabsTest {
    private static final String EVERY_DAY = "周一、周二、周三、周四、周五、周六、周日";
    private HomeActivity home;
    private StudyPlanFragment study;

    @Before
    public void openHome() throws Exception {
        ProcessStart.providers();
        TestApp.loginAs("xk10001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Half a second of idling lets Home's first loads finish before the fragment is looked up.
        idle(500);
        study = fragment(home, StudyPlanFragment.class);
    }

    private static StudyApi api() {
        return DefaultRetrofitClient.getInstance().createService(StudyApi.class);
    }

    private static void tap(View v) {
        v.performClick();
        idle(500);
    }

    /** A finger on the view's middle moved by dx, dy (pull to refresh, swipe a row, turn a wheel). */
    private static void swipe(View v, float dx, float dy) {
        // Sends DOWN at the view's middle, then ten MOVE events 16 ms apart, each a tenth of the
        // offset further, then UP at t+176 ms at the full offset. With dy 400 the finger moves 40
        // px per step. Positive dy drags down, and negative dy drags up.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(500);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /**
     * Scans only page 1 with page size 10 and returns null when the goods id is not there.
     */
    private CourseStudyBean course(String goodsId) {
        for (CourseStudyBean c : api().getCourseStudyList(1, 10).blockingFirst().getData().getList()) {
            if (c.getGoodsId().equals(goodsId)) return c;
        }
        return null;
    }

    @Test
    public void studyTabShowsTodayAndARowOpensTheCatalog() {
        // Seeded totals: 0 minutes today, 1.7 hours in all, over 3 days. The header row shows 0 of
        // the plan's 20 minutes.
        assertEquals("0分钟 1.7小时 3天", study.tvTodayTime.getText() + "" + study.tvTodayTime_t.getText() + " " + study.tvTotalTime.getText()
                + study.tvTotalTime_t.getText() + " " + study.tvTotalDay.getText() + study.tvTotalDay_t.getText());
        assertEquals("0分钟/20分钟", text(row(study.recyclerView, 0), R.id.tvStudyTime));
        assertEquals("小学语文阅读提升课", text(row(study.recyclerView, 1), R.id.tvTtile));

        // two minutes studied (the video page's reports), then a pull
        for (int i = 0; i < 2; i++) api().submitLearnReport(RequestFactory.buildRequestBean(new LearnReportBean("g101", "c101", null, null))).blockingFirst();
        swipe(study.refreshLayout, 0, 400);
        assertEquals("2", study.tvTodayTime.getText().toString());
        assertEquals("2分钟/20分钟", text(row(study.recyclerView, 0), R.id.tvStudyTime));

        // The row's button starts VideoStudyActivity for g101 on activityIndex 1.
        tap(row(study.recyclerView, 1).findViewById(R.id.btnStudy));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoStudyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g101 1", next.getStringExtra("goodsId") + " " + next.getIntExtra("activityIndex", -1));
    }

    @Test
    public void adjustingAndRemovingAPlanUpdateTodayAndMyCourses() {
        tap(home.findViewById(R.id.tab_course)); // My courses once, so it is there to follow
        tap(home.findViewById(R.id.tab_study));

        // adjust: Monday off, the wheel turned to 35 minutes
        tap(row(study.recyclerView, 1).findViewById(R.id.ivCalendar));
        Dialog picker = dialog();
        assertEquals("调整计划 7天 20分钟", text(picker, R.id.tv_title) + " " + text(picker, R.id.tvSelectDay) + " " + text(picker, R.id.tvSelectMinute));
        tap(((ViewGroup) picker.findViewById(R.id.selectDayView)).getChildAt(0));
        swipe(picker.findViewById(R.id.options1), 0, -80);
        assertEquals("6天 35分钟", text(picker, R.id.tvSelectDay) + " " + text(picker, R.id.tvSelectMinute));
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals(home.getString(R.string.modify_plan_success), toast());
        CourseStudyBean plan = api().getLearnPlan("p101").blockingFirst().getData();
        assertEquals("35 周二、周三、周四、周五、周六、周日", plan.getStudyTime() + " " + plan.getStudyFrequency());
        assertEquals("0分钟/35分钟", text(row(study.recyclerView, 0), R.id.tvStudyTime));

        // remove: swipe the row, tap delete, confirm
        View planRow = row(study.recyclerView, 1);
        // A 200 px leftward drag on the row content reveals right_view, and its delete is then
        // confirmed. One plan item stays, whose button reads alter_study_plan, and g101 in My
        // courses returns to 加入计划.
        swipe(planRow.findViewById(R.id.content), -200, 0);
        tap(planRow.findViewById(R.id.right_view));
        tap(dialog().findViewById(R.id.btnConfirm));
        assertEquals(home.getString(R.string.remove_plan_success), toast());
        assertEquals(1, study.planItems.size());
        assertEquals(home.getString(R.string.alter_study_plan), text(row(study.recyclerView, 0), R.id.btn_add_plan));
        tap(home.findViewById(R.id.tab_course));
        assertEquals("加入计划", text(row(fragment(home, CourseFragment.class).recyclerView, 2), R.id.btnStudy));
    }

    @Test
    public void aFinishedPlanSharesTheClockInCard() {
        // The plan is reset to five minutes every day, and five reports meet it. After a refresh
        // the first item has show type 4.
        api().formulatePlan(RequestFactory.buildRequestBean(new FormulatePlanBean("g101", "c101", "p101", 5, EVERY_DAY))).blockingFirst();
        for (int i = 0; i < 5; i++) api().submitLearnReport(RequestFactory.buildRequestBean(new LearnReportBean("g101", "c101", null, null))).blockingFirst();
        swipe(study.refreshLayout, 0, 400);
        assertEquals(4, study.planItems.get(0).getItemShowType()); // the "plan finished" card

        // The card shows a month count of 3 and a total of 3. Sharing closes it, and the clock
        // ranking then reports 4 clock-in days.
        tap(row(study.recyclerView, 0).findViewById(R.id.imgBg));
        Dialog card = dialog();
        assertEquals("小明 3 3", text(card, R.id.tv_nickname) + " " + text(card, R.id.tv_month_count) + " " + text(card, R.id.tv_total_count));
        installWeChat();
        tap(card.findViewById(R.id.btn_share));
        assertTrue(!card.isShowing());
        // clocked in today: the ranking counts it
        UserRankingApi ranking = DefaultRetrofitClient.getInstance().createService(UserRankingApi.class);
        assertEquals(4, (int) ranking.getClockRanking(1, 20, 2).blockingFirst().getData().getClockDays());
    }

    @Test
    public void myCoursesPageAndOpenAfterTheContractCheckOrPlanFromARow() {
        // The seeded list has four rows. The first upward drag reaches the end, and the second
        // asks for more, which yields the no_more_data toast while the count stays 4.
        tap(home.findViewById(R.id.tab_course));
        CourseFragment courses = fragment(home, CourseFragment.class);
        assertEquals(4, courses.recyclerView.getAdapter().getItemCount());
        swipe(courses.refreshLayout, 0, -400); // to the end of the list,
        swipe(courses.refreshLayout, 0, -400); // then load more: no page 2
        assertEquals(home.getString(R.string.no_more_data), toast());
        assertEquals(4, courses.recyclerView.getAdapter().getItemCount());

        // g104: the contract isn't signed; "去签署" opens the contract page
        tap(row(courses.recyclerView, 0));
        assertEquals(home.getString(R.string.no_contract_tips), text(dialog(), R.id.tv_content));
        tap(dialog().findViewById(R.id.tv_confirm));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("?type=xk&isFromApp=1&token="));

        // g102: signed; the course opens on its intro
        tap(row(courses.recyclerView, 1));
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("g102 0", video.getStringExtra("goodsId") + " " + video.getIntExtra("activityIndex", -1));

        // g102's plan changed from its row: Sunday off
        tap(row(courses.recyclerView, 1).findViewById(R.id.btnStudy));
        Dialog picker = dialog();
        assertEquals("调整计划 2天 30分钟", text(picker, R.id.tv_title) + " " + text(picker, R.id.tvSelectDay) + " " + text(picker, R.id.tvSelectMinute));
        tap(((ViewGroup) picker.findViewById(R.id.selectDayView)).getChildAt(6));
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals(home.getString(R.string.add_plan_success), toast());
        assertEquals("周六", course("g102").getStudyFrequency());

        // g101 without a plan: a new plan from its row, for Wednesdays
        api().closePlan(RequestFactory.buildRequestBean(new RemovePlanBean("p101"))).blockingFirst();
        swipe(courses.refreshLayout, 0, 400); // to the top of the list,
        swipe(courses.refreshLayout, 0, 400); // then refresh
        tap(row(courses.recyclerView, 2).findViewById(R.id.btnStudy));
        picker = dialog();
        assertEquals("制定计划 0天", text(picker, R.id.tv_title) + " " + text(picker, R.id.tvSelectDay));
        tap(((ViewGroup) picker.findViewById(R.id.selectDayView)).getChildAt(2));
        tap(picker.findViewById(R.id.tv_finish));
        assertEquals("5 周三", course("g101").getStudyTime() + " " + course("g101").getStudyFrequency());
        assertEquals("已为计划", text(row(courses.recyclerView, 2), R.id.btnStudy));
    }
}
