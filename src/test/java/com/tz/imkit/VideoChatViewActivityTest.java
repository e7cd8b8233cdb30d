package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldador.commonlib.event.HeartbeatEvent;
import com.taldador.commonlib.event.VideoCallEvent;
import com.taldador.xiaoka.tutor.TestApp;
import com.tz.imkit.entity.VideoCallRequestBean;
import com.tz.imkit.service.FloatTipsWinService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.AppPrefs;
import app.rtc.core.RtcEngine;
import app.tutor.presenter.VideoCallPresenter;
import app.user.profile.view.BirthdayView;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.net.RetrofitClient;
import okhttp3.Interceptor;
import okio.Buffer;

/** Calls with teacher tea30001: started from the chat, answered from the invitation, ended by either side. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatViewActivityTest {
    /** The "data" of every call request the app sent (VideoCallRequestBean as JSON). */
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        TestApp.loginAs("xk10001");
        RetrofitClient.retrofitCache.clear();
        DefaultRetrofitClient.instance = new DefaultRetrofitClient() {
            @Override
            public Interceptor createInterceptor() {
                return chain -> {
                    if (chain.request().url().encodedPath().equals("/xiaoka/api/service/im/video/call")) {
                        Buffer body = new Buffer();
                        chain.request().body().writeTo(body);
                        requests.add(new JsonParser().parse(body.readUtf8()).getAsJsonObject().getAsJsonObject("data"));
                    }
                    return chain.proceed(chain.request());
                };
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        new ChatRoomActivityTest().login();
    }

    @After
    public void restore() {
        RetrofitClient.retrofitCache.clear();
        DefaultRetrofitClient.instance = null;
    }

    private int lastAction() {
        return requests.get(requests.size() - 1).get("action").getAsInt();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void callFromTheChatConnectsAndHangsUp() throws Exception {
        ChatRoomActivity chat = ChatRoomActivityTest.open(3);
        chat.findViewById(R.id.chat_room_more_video_call).performClick();
        TestApp.idle();
        JsonObject call = requests.get(0);
        assertEquals(1, call.get("action").getAsInt());
        assertEquals("tea30001", call.get("toAccid").getAsString());
        assertEquals("stu10001", call.get("fromAccid").getAsString());

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoChatViewActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<VideoChatViewActivity> controller = Robolectric.buildActivity(VideoChatViewActivity.class, opened).setup();
        VideoChatViewActivity screen = controller.get();
        RtcEngine engine = RtcEngine.current();
        assertEquals(opened.getStringExtra("liveRoomToken"), engine.getRoom().token);
        assertEquals(0, engine.getRoom().callType);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_call_time).getVisibility());

        engine.remoteEnter("tea30001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_call_time).getVisibility());
        assertEquals("00:02", text(screen.getWindow().getDecorView(), R.id.tv_call_time));

        screen.findViewById(R.id.btn_call_hang_up).performClick();
        TestApp.idle();
        assertEquals(6, lastAction());
        assertEquals(2, requests.get(requests.size() - 1).get("callTime").getAsInt());
        assertTrue(screen.isFinishing());
        assertNull(RtcEngine.current());
    }

    @Test
    public void answeredInvitationEndsWhenThePeerHangsUp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatViewActivity.class)
                .putExtra("callmode", 1).putExtra("name", "王老师").putExtra("sessionId", "tea30001")
                .putExtra("roomNo", "room1").putExtra("liveRoomToken", "token1").putExtra("isJoinRoom", false);
        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
        assertEquals("邀请你语音聊天", text(screen.getWindow().getDecorView(), R.id.tv_tips_center));
        assertNull(RtcEngine.current());

        screen.findViewById(R.id.btn_call_answer).performClick();
        TestApp.idle();
        assertEquals(2, lastAction());
        assertEquals(1, RtcEngine.current().getRoom().callType);

        // what HomeActivity posts when the 706 call record arrives
        EventBus.getDefault().post(new HeartbeatEvent(false, true));
        assertTrue(screen.isFinishing());
        assertNull(RtcEngine.current());
    }

    /** What HomeActivity does with the invitation window's answer (VideoCallEvent 2 / 4). */
    public static class Home implements BirthdayView {
        final VideoCallPresenter presenter = new VideoCallPresenter(this);
        String sessionId;

        @Subscribe
        public void videoCallState(VideoCallEvent event) {
            presenter.requestVideoCall(new VideoCallRequestBean(sessionId, AppPrefs.getInstance().getAccId(), 2, event.getAction()));
        }

        public void showBirthdayError(Object data) {
        }

        public void onSuccess(Object data) {
        }

        public void onApiError(String message, String code) {
        }

        public void onHideLoading() {
        }

        public void showLoading(String msg) {
        }

        public void showToast(String message) {
        }
    }

    @Test
    public void invitationWindowRejects() throws Exception {
        Home home = new Home();
        home.sessionId = "tea30001";
        EventBus.getDefault().register(home);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FloatTipsWinService.class)
                .putExtra("callmode", 2).putExtra("name", "王老师").putExtra("avatar", "")
                .putExtra("sessionId", "tea30001").putExtra("roomNo", "room1").putExtra("liveRoomToken", "token1");
        FloatTipsWinService window = Robolectric.buildService(FloatTipsWinService.class, bind).create().bind().get();
        final boolean[] dismissed = {false};
        window.setCallback(() -> dismissed[0] = true);
        View shown = window.floatView;
        assertNotNull(shown);
        assertEquals("王老师", text(shown, R.id.tv_name));
        assertEquals("邀请你视频通话", text(shown, R.id.tv_tips));

        shown.findViewById(R.id.liner_disconnect).performClick();
        TestApp.idle();
        EventBus.getDefault().unregister(home);
        assertEquals(4, lastAction());
        assertTrue(dismissed[0]);
        assertNull(window.floatView);
    }
}
