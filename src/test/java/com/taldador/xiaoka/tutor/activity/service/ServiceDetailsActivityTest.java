package com.taldador.xiaoka.tutor.activity.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.common.RequestFactory;
import app.tutor.route.IntentRouter;
import g.app.config.net.DefaultRetrofitClient;
import network.api.FileApi;
import network.api.HomeWorkApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** 服务详情: the teachers of a service; "预约老师" picks a time, or books a homework review at once. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailsActivityTest {

    /** Hands in every answer of chapter 2 of course g101, as the homework pages do. */
    private static void submitChapterTwo() throws Exception {
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.mp3");
        Files.write(note.toPath(), new byte[512]);
        String url = DefaultRetrofitClient.getInstance().createService(FileApi.class).uploadFile(MultipartBody.Part.createFormData("file",
                note.getName(), RequestBody.create(MediaType.parse("audio/mpeg"), note)), "3", "xk", "homework").blockingFirst().getData();
        String[][] answers = {{"h4", "6", "[\"h4-a\"]"}, {"h5", "5", "[\"h5-a\"]"}, {"h6", "14", "中心"}, {"h7", "15", url}, {"h8", "16", url}, {"h9", "17", url}};
        HomeWorkApi homework = DefaultRetrofitClient.getInstance().createService(HomeWorkApi.class);
        for (String[] a : answers) {
            HomeWorkAnswerBean answer = new HomeWorkAnswerBean(a[0], "g101", "ch102", "ch102-" + a[0], Integer.parseInt(a[1]), a[2]);
            assertEquals("0", ((HttpDataBean<?>) homework.submitHomeWork(RequestFactory.buildRequestBean(answer)).blockingFirst()).getStatus());
        }
    }

    private static RecyclerView details(Activity from, String service, int mode, int enterTag, String chapter) throws Exception {
        IntentRouter.openServiceDetails(from, "g101", "c101", service, mode, enterTag, chapter);
        return ((ServiceDetailsActivity) Screens.open(Screens.next())).recyclerView;
    }

    @Test
    public void askTeacherPicksATimeOrBooksAHomeworkReview() throws Exception {
        Activity home = Screens.home();
        RecyclerView teachers = details(home, "s101", 3, 20, null);
        View screen = teachers.getRootView();
        assertEquals("可用3次", Screens.text(screen, R.id.tv_surplus_number));
        assertEquals(2, teachers.getAdapter().getItemCount());
        assertEquals("李明", Screens.text(Screens.row(teachers, 1), R.id.tv_teacher_name));
        Screens.tap(Screens.row(teachers, 1), R.id.tv_ask_teacher);
        Intent time = Screens.next();
        assertEquals(SubscribeTimeActivity.class.getName(), time.getComponent().getClassName());
        assertEquals("t2", time.getStringExtra("teacherId"));
        assertEquals("E1002", time.getStringExtra("teacherEmpId"));

        submitChapterTwo();
        teachers = details(home, "s102", 6, 30, "ch102");
        Screens.tap(Screens.row(teachers, 0), R.id.tv_ask_teacher);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定预约 王芳老师的【1对1作业批改】", Screens.text(dialog, R.id.tvContent));
        Screens.tap(dialog, R.id.btnConfirm);
        SubscribeSuccessActivity success = Screens.open(Screens.next());
        assertEquals("你已预约 王芳老师的1对1作业批改", Screens.text(success.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals(View.GONE, success.findViewById(R.id.tv_go).getVisibility());
        TestApp.idle();
    }
}
