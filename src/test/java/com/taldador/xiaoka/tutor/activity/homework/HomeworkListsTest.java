/*
 * Covers the homework list screens: my homework, a course's homework tabs and the chapters a
 * correction service can take. Each screen is built with Robolectric and driven through Screens
 * helpers, which find rows, tap views and report the next started intent or toast. The tests log
 * in as xk10001, an account with homework courses, and as xk20001, which has none. In the course
 * test, one controller is paused, stopped and restarted after TestApp.submitChapter102, so the
 * same fragments reload and show the handed-in chapter.
 */
package com.taldador.xiaoka.tutor.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.taldador.xiaoka.tutor.Screens.find;
import static com.taldador.xiaoka.tutor.Screens.row;
import static com.taldador.xiaoka.tutor.Screens.started;
import static com.taldador.xiaoka.tutor.Screens.tap;
import static com.taldador.xiaoka.tutor.Screens.texts;
import static com.taldador.xiaoka.tutor.Screens.toast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;
import com.taldador.xiaoka.tutor.fragment.homework.CourseHomeworkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My homework (Mine → 我的作业), a course's homework tabs and the chapters of a homework-correction service. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListsTest {

    @Before
    public void login() {
        // Each test begins logged in as xk10001; tests that need another account log in again.
        TestApp.loginAs("xk10001");
    }

    @Test
    public void myHomeworkListsTheCoursesAndOpensOne() {
        MyHomeworkActivity activity = Robolectric.buildActivity(MyHomeworkActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.VISIBLE, activity.refreshLayout.getVisibility());
        assertTrue(texts(activity.recyclerView).contains("小学语文阅读提升课"));
        assertTrue(texts(activity.recyclerView).contains("作业数量: 1"));
        // After a pull-to-refresh reload the list still holds two courses: the reload replaces the
        // rows instead of adding to them.
        activity.refreshLayout.autoRefresh();
        TestApp.idle();
        assertEquals(2, activity.homeworkList.size());

        // Tapping a course row opens its homework tabs with that row's goods id and course name.
        tap(row(activity.recyclerView, 0));
        Intent next = started();
        assertEquals(CourseHomeworkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g101", next.getStringExtra("goodsId"));
        assertEquals("小学语文阅读提升课", next.getStringExtra("courseName"));
    }

    @Test
    public void withoutHomeworkCoursesTheEmptyStateShows() {
        TestApp.loginAs("xk20001");
        MyHomeworkActivity activity = Robolectric.buildActivity(MyHomeworkActivity.class).setup().get();
        TestApp.idle();
        // With no homework courses the refreshable list is hidden.
        assertEquals(View.GONE, activity.refreshLayout.getVisibility());
        assertEquals(2, activity.emptyView.state);
    }

    @Test
    public void courseHomeworkStartsAfterStudyReviewsAndBooksACorrection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseHomeworkActivity.class)
                .putExtra("goodsId", "g101").putExtra("courseName", "小学语文阅读提升课");
        ActivityController<CourseHomeworkActivity> controller = Robolectric.buildActivity(CourseHomeworkActivity.class, intent).setup();
        TestApp.idle();
        // Fragment 0 lists homework not yet done and fragment 1 homework already handed in, as the
        // assertions on each confirm.
        CourseHomeworkFragment undone = (CourseHomeworkFragment) controller.get().fragments.get(0);
        CourseHomeworkFragment done = (CourseHomeworkFragment) controller.get().fragments.get(1);
        assertEquals("第二章 概括段意", undone.homeworkList.get(0).getSyllabusName());

        // Before the chapter's lessons are watched, the go button only shows a toast; Screens.next
        // returns null because no screen was started.
        tap(find(row(undone.recyclerView, 0), "btn_go"));
        assertEquals("请先完成本章节的学习内容哦~", toast());
        assertNull(Screens.next());
        // Watching lessons l104 and l105 lets the same button open the evaluation for ch102.
        TestApp.watch("l104");
        TestApp.watch("l105");
        tap(find(row(undone.recyclerView, 0), "btn_go"));
        Intent evaluation = started();
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("ch102", evaluation.getStringExtra("syllabusId"));

        View reviewed = row(done.recyclerView, 0);
        assertEquals("已批阅", ((TextView) find(reviewed, "tv_course_review_status")).getText().toString());
        // A reviewed row hides its booking button and offers only the details button.
        assertEquals(View.GONE, reviewed.findViewById(R.id.btn_subscribe).getVisibility());
        tap(find(reviewed, "btn_see_details"));
        assertEquals("ch101", started().getStringExtra("syllabusId"));

        // handed in and back on the screen: the new row waits for a teacher, whose correction can be booked
        TestApp.submitChapter102();
        // Leaving the screen and coming back runs restart, start and resume on the same activity,
        // and that is where the handed-in list reloads.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        // The newly handed-in ch102 appears as row 1, after the reviewed ch101.
        View waiting = row(done.recyclerView, 1);
        assertEquals("待批阅", ((TextView) find(waiting, "tv_course_review_status")).getText().toString());
        tap(find(waiting, "btn_subscribe"));
        Intent details = started();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s102", details.getStringExtra("serviceProductId"));
        assertEquals("ch102", details.getStringExtra("syllabusId"));
        // The booking passes mode 6 on to the service details screen.
        assertEquals(6, details.getIntExtra("mode", 0));
    }

    @Test
    public void aCorrectionServiceTakesOneHandedInChapter() throws Exception {
        HomeworkChapterActivity none = openChapters();
        // With no chapter handed in yet, the confirm button is hidden and the empty view shows its
        // message.
        assertEquals(View.GONE, none.tvConfirm.getVisibility());
        assertTrue(texts(none.emptyView).contains("暂无可预约批改的作业章节"));

        TestApp.submitChapter102();
        HomeworkChapterActivity activity = openChapters();
        tap(activity.tvConfirm);
        // Confirming with no chapter chosen only shows a toast and starts nothing.
        assertEquals("请选择课程章节", toast());
        assertNull(Screens.next());
        tap(row(activity.recyclerView, 0));
        tap(activity.tvConfirm);
        Intent details = started();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ch102", details.getStringExtra("syllabusId"));
        assertEquals("s102", details.getStringExtra("serviceProductId"));
        // The enterTag value of 20, given in openChapters, is passed on unchanged.
        assertEquals(20, details.getIntExtra("enterTag", 0));
    }

    private static HomeworkChapterActivity openChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkChapterActivity.class).putExtra("courseName", "小学语文阅读提升课")
                .putExtra("goodsId", "g101").putExtra("courseId", "c101").putExtra("serviceProductId", "s102").putExtra("mode", 6).putExtra("enterTag", 20);
        return Screens.open(intent);
    }
}
