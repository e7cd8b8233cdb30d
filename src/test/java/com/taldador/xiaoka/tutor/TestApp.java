package com.taldador.xiaoka.tutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.plugins.RxJavaPlugins;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.xiaoka.tutor.entity.homework.anwser.LearnReportBean;
import com.taldador.xiaoka.tutor.entity.homework.evaluation.HomeWorkAnswerBean;
import com.taldador.xiaoka.tutor.entity.login.LoginInfoBean;
import com.taldador.xiaoka.tutor.entity.login.UserDetailBean;
import com.taldador.xiaoka.tutor.entity.request.TokenBean;

import app.common.AppPrefs;
import app.common.RequestFactory;
import app.core.tutor.main.util.UserDetailStore;
import g.app.config.constants.Environment;
import lib.player.core.util.ClickUtil;
import g.app.config.net.DefaultRetrofitClient;
import network.api.FileApi;
import network.api.HomeWorkApi;
import network.api.LoginApi;
import network.api.StudyApi;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.BackendServer;

/**
 * The app's own Application, as the tests run it: a fresh install whose server setting (AppPrefs' base-URL keys)
 * points at the backend stand-in, reset to its seed for every test, as on a device set up for a local server. Environment keeps the
 * first URLs it reads for the whole process, so they are read here, before any test can.
 */
public class TestApp extends DataBaseApplication {
    /** RxJava tasks scheduled and not yet run (requests on the io threads, their answers on the main thread). */
    private static final AtomicInteger rxTasks = new AtomicInteger();

    @Override
    public void onCreate() {
        super.onCreate();
        // blankj keeps its SharedPreferences across tests: each test starts as a fresh install
        SPUtils.getInstance().clear(true);
        BackendServer server = BackendServer.get();
        server.reset();
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setCurrentBaseUrl(server.baseUrl());
        prefs.setCurrentBaseUrlH5(server.baseUrl());
        prefs.setCurrentBaseUrlTz(server.baseUrl());
        if (Environment.SUB_BASE_URL == null) throw new IllegalStateException("no base URL");
        rxTasks.set(0);
        RxJavaPlugins.setScheduleHandler(task -> {
            rxTasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    rxTasks.decrementAndGet();
                }
            };
        });
        // ButterKnife takes the next click once a main-looper task has run; Robolectric drops that task between tests.
        // EventBus's default bus would keep the pages of earlier tests subscribed; the player's tap guard would keep the time
        // of an earlier test's tap on the fake clock, which starts again for each test.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.set(null, Long.MAX_VALUE); // no tap yet
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static BackendServer server() {
        return BackendServer.get();
    }

    /** Stores the user of a seeded account as a login does (token, IM account, profile). */
    public static UserDetailBean loginAs(String account) {
        String token = server().tokenFor(account);
        @SuppressWarnings("unchecked")
        RequestJsonBean<TokenBean> body = RequestFactory.buildRequestBean(new TokenBean(token));
        HttpDataBean<LoginInfoBean> result = DefaultRetrofitClient.getInstance().createService(LoginApi.class)
                .synchronizeUserInfo(body).blockingFirst();
        UserDetailBean detail = result.getData().getUserDetail();
        UserDetailStore.save(detail);
        return detail;
    }

    /** The level's video watched to its end, as the video screen reports it. */
    public static void watch(String levelId) {
        DefaultRetrofitClient.getInstance().createService(StudyApi.class)
                .reportVideoComplete(RequestFactory.buildRequestBean(new LearnReportBean("g101", levelId))).blockingFirst();
    }

    /** Chapter ch102's homework handed in, question by question, as the evaluation pages send it. */
    public static void submitChapter102() {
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

    /** Runs the main looper until the backend has answered every request (none still on its way) and nothing more is queued. */
    public static void idle() {
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = rxTasks.get() > 0 || server().inFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
