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

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.service.ServiceDetailsActivity;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;
import com.taldador.xiaoka.tutor.fragment.homework.CourseHomeworkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.RequestFactory;
import g.app.config.net.DefaultRetrofitClient;
import network.api.FileApi;
import network.api.HomeWorkApi;
import network.api.StudyApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** My homework (Mine → 我的作业), a course's homework tabs and the chapters of a homework-correction service. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListsTest {

    @Before
    public void login() {
        TestApp.loginAs("xk10001");
    }

    @Test
    public void myHomeworkListsTheCoursesAndOpensOne() {
        MyHomeworkActivity activity = Robolectric.buildActivity(MyHomeworkActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.VISIBLE, activity.refreshLayout.getVisibility());
        assertTrue(texts(activity.recyclerView).contains("小学语文阅读提升课"));
        assertTrue(texts(activity.recyclerView).contains("作业数量: 1"));
        activity.refreshLayout.autoRefresh();
        TestApp.idle();
        assertEquals(2, activity.homeworkList.size());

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
        assertEquals(View.GONE, activity.refreshLayout.getVisibility());
        assertEquals(2, activity.emptyView.state);
    }

    @Test
    public void courseHomeworkStartsAfterStudyReviewsAndBooksACorrection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseHomeworkActivity.class)
                .putExtra("goodsId", "g101").putExtra("courseName", "小学语文阅读提升课");
        ActivityController<CourseHomeworkActivity> controller = Robolectric.buildActivity(CourseHomeworkActivity.class, intent).setup();
        TestApp.idle();
        CourseHomeworkFragment undone = (CourseHomeworkFragment) controller.get().fragments.get(0);
        CourseHomeworkFragment done = (CourseHomeworkFragment) controller.get().fragments.get(1);
        assertEquals("第二章 概括段意", undone.homeworkList.get(0).getSyllabusName());

        tap(find(row(undone.recyclerView, 0), "btn_go"));
        assertEquals("请先完成本章节的学习内容哦~", toast());
        assertNull(Screens.next());
        watch("l104");
        watch("l105");
        tap(find(row(undone.recyclerView, 0), "btn_go"));
        Intent evaluation = started();
        assertEquals(EvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("ch102", evaluation.getStringExtra("syllabusId"));

        View reviewed = row(done.recyclerView, 0);
        assertEquals("已批阅", ((TextView) find(reviewed, "tv_course_review_status")).getText().toString());
        assertEquals(View.GONE, reviewed.findViewById(R.id.btn_subscribe).getVisibility());
        tap(find(reviewed, "btn_see_details"));
        assertEquals("ch101", started().getStringExtra("syllabusId"));

        // handed in and back on the screen: the new row waits for a teacher, whose correction can be booked
        submitChapter102();
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        View waiting = row(done.recyclerView, 1);
        assertEquals("待批阅", ((TextView) find(waiting, "tv_course_review_status")).getText().toString());
        tap(find(waiting, "btn_subscribe"));
        Intent details = started();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s102", details.getStringExtra("serviceProductId"));
        assertEquals("ch102", details.getStringExtra("syllabusId"));
        assertEquals(6, details.getIntExtra("mode", 0));
    }

    @Test
    public void aCorrectionServiceTakesOneHandedInChapter() throws Exception {
        HomeworkChapterActivity none = openChapters();
        assertEquals(View.GONE, none.tvConfirm.getVisibility());
        assertTrue(texts(none.emptyView).contains("暂无可预约批改的作业章节"));

        submitChapter102();
        HomeworkChapterActivity activity = openChapters();
        tap(activity.tvConfirm);
        assertEquals("请选择课程章节", toast());
        assertNull(Screens.next());
        tap(row(activity.recyclerView, 0));
        tap(activity.tvConfirm);
        Intent details = started();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ch102", details.getStringExtra("syllabusId"));
        assertEquals("s102", details.getStringExtra("serviceProductId"));
        assertEquals(20, details.getIntExtra("enterTag", 0));
    }

    private static HomeworkChapterActivity openChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkChapterActivity.class).putExtra("courseName", "小学语文阅读提升课")
                .putExtra("goodsId", "g101").putExtra("courseId", "c101").putExtra("serviceProductId", "s102").putExtra("mode", 6).putExtra("enterTag", 20);
        return Screens.open(intent);
    }

    /** The level's video watched to its end, as the video screen reports it. */
    static void watch(String levelId) {
        DefaultRetrofitClient.getInstance().createService(StudyApi.class)
                .reportVideoComplete(RequestFactory.buildRequestBean(new LearnReportBean("g101", levelId))).blockingFirst();
    }

    /** Chapter ch102's homework handed in, question by question, as the evaluation pages send it. */
    static void submitChapter102() throws Exception {
        watch("l104");
        watch("l105");
        RequestBody file = RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        String url = DefaultRetrofitClient.getInstance().createService(FileApi.class)
                .uploadFile(MultipartBody.Part.createFormData("file", "answer.mp4", file), "3", "xiaoka", "study").blockingFirst().getData();
        String[][] answers = {{"h4", "6", "[\"h4-a\",\"h4-c\"]"}, {"h5", "5", "[\"h5-a\"]"}, {"h6", "14", "关键"},
                {"h7", "15", url}, {"h8", "16", url}, {"h9", "17", url}};
        for (String[] a : answers) {
            HttpDataBean<?> result = (HttpDataBean<?>) DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class).submitHomeWork(RequestFactory.buildRequestBean(
                    new HomeWorkAnswerBean(a[0], "g101", "ch102", "ch102-" + a[0], Integer.parseInt(a[1]), a[2]))).blockingFirst();
            assertEquals(result.getMessage(), "0", result.getStatus());
        }
    }
}
