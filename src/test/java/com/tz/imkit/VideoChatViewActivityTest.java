/*
 * Runs the call flows for a logged-in student and checks both the screens and what the app reports
 * to the server. start() swaps in a Retrofit client whose interceptor counts call-state polls in
 * states and keeps the data object of each call request in requests. restore() undoes the swap.
 * One test places a call from the chat and hangs up. The others deliver a 705 message from the
 * teacher peer to Home and catch the FloatTipsWinService Home binds. They then answer, reject or
 * time out the invitation, and the action of the newest request tells which step was reported.
 */
package com.tz.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.taldador.xiaoka.tutor.Screens.text;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimPeer;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.TestApp;
import com.taldador.xiaoka.tutor.activity.HomeActivity;
import com.tz.imkit.service.FloatTipsWinService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.rtc.core.RtcEngine;
import g.app.config.net.DefaultRetrofitClient;
import g.app.config.net.RetrofitClient;
import okhttp3.Interceptor;
import okio.Buffer;

/** Calls with teacher tea30001: started from the chat, or invited through Home's window (answered, rejected, timed out). */
@RunWith(RobolectricTestRunner.class)
public class VideoChatViewActivityTest {
    /** The "data" of every call request the app sent (VideoCallRequestBean as JSON). */
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** How often Home's heartbeat asked for the call state. */
    private final AtomicInteger states = new AtomicInteger();

    @Before
    public void start() throws Exception {
        TestApp.loginAs("xk10001");
        RetrofitClient.retrofitCache.clear();
        // The replaced DefaultRetrofitClient.instance only overrides createInterceptor; restore()
        // sets it back to null and clears retrofitCache again.
        DefaultRetrofitClient.instance = new DefaultRetrofitClient() {
            @Override
            public Interceptor createInterceptor() {
                // The interceptor only observes: after matching the path it always passes the
                // request on with chain.proceed, so the server's real answer still reaches the
                // app.
                return chain -> {
                    // Paths are compared with equals because /video/call is a prefix of
                    // /video/call/state; a startsWith test would count each state poll as a call
                    // request too.
                    if (chain.request().url().encodedPath().equals("/xiaoka/api/service/im/video/call/state")) {
                        states.incrementAndGet();
                    }
                    if (chain.request().url().encodedPath().equals("/xiaoka/api/service/im/video/call")) {
                        Buffer body = new Buffer();
                        // The body is copied into an okio Buffer, parsed as JSON, and only its
                        // data object is kept, for example {action: 1, toAccid: tea30001,
                        // fromAccid: stu10001}.
                        chain.request().body().writeTo(body);
                        // The interceptor can run on an OkHttp thread other than the test's, which
                        // the CopyOnWriteArrayList and AtomicInteger fields allow alongside reads
                        // from the test thread.
                        requests.add(new JsonParser().parse(body.readUtf8()).getAsJsonObject().getAsJsonObject("data"));
                    }
                    return chain.proceed(chain.request());
                };
            }
        };
        // Microphone and camera permissions are granted on the application before any call screen
        // is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Login runs after the client swap, so the requests it makes already pass through the
        // recording interceptor.
        new ChatRoomActivityTest().login();
    }

    @After
    public void restore() {
        RetrofitClient.retrofitCache.clear();
        DefaultRetrofitClient.instance = null;
        // The property set by home() is cleared so it does not carry into the next test.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Throws IndexOutOfBoundsException if no call request was recorded. The actions the tests
     * expect are 1 for placing a call, 2 for answering, 4 for rejecting and 6 for hanging up.
     */
    private int lastAction() {
        return requests.get(requests.size() - 1).get("action").getAsInt();
    }

    @Test
    public void callFromTheChatConnectsAndHangsUp() throws Exception {
        ChatRoomActivity chat = ChatRoomActivityTest.open(3);
        chat.findViewById(R.id.chat_room_more_video_call).performClick();
        TestApp.idle();
        // The first recorded request comes from the click: action 1, from the student's account to
        // the teacher's.
        JsonObject call = requests.get(0);
        assertEquals(1, call.get("action").getAsInt());
        assertEquals("tea30001", call.get("toAccid").getAsString());
        assertEquals("stu10001", call.get("fromAccid").getAsString());

        // The call screen is not started by itself here. The Intent the chat started is built into
        // an activity with setup(), so the screen sees the chat's extras such as liveRoomToken.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoChatViewActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<VideoChatViewActivity> controller = Robolectric.buildActivity(VideoChatViewActivity.class, opened).setup();
        VideoChatViewActivity screen = controller.get();
        // RtcEngine.current() is the engine the screen entered the room with; its room keeps the
        // options given, and callType 0 means video.
        RtcEngine engine = RtcEngine.current();
        assertEquals(opened.getStringExtra("liveRoomToken"), engine.getRoom().token);
        assertEquals(0, engine.getRoom().callType);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_call_time).getVisibility());

        // remoteEnter makes the other party join; for callType 0 it also reports their video.
        // Idling 2 s lets the call time reach 00:02.
        engine.remoteEnter("tea30001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_call_time).getVisibility());
        assertEquals("00:02", text(screen.getWindow().getDecorView(), R.id.tv_call_time));
        // the self-view shows once connected, and a tap on it swaps the views; mute and speaker show their state
        assertEquals(View.VISIBLE, screen.findViewById(R.id.local_video_view_container).getVisibility());
        screen.findViewById(R.id.local_video_view_container).performClick();
        // The tap reaches the engine as one switchVideoView call, which the engine counts.
        assertEquals(1, engine.getViewSwitches());
        // Speaker is already selected without any click once connected.
        assertTrue(screen.findViewById(R.id.btn_call_speaker).isSelected());
        screen.findViewById(R.id.btn_call_mute).performClick();
        assertTrue(engine.isMuted() && screen.findViewById(R.id.btn_call_mute).isSelected());

        // Hang-up reports action 6 with callTime 2, the seconds counted above. The screen then
        // finishes, and the engine's destroy() clears RtcEngine.current().
        screen.findViewById(R.id.btn_call_hang_up).performClick();
        TestApp.idle();
        assertEquals(6, lastAction());
        assertEquals(2, requests.get(requests.size() - 1).get("callTime").getAsInt());
        assertTrue(screen.isFinishing());
        assertNull(RtcEngine.current());
    }

    /** A 705 invitation of the teacher reaches Home, which shows the incoming-call window over other apps. */
    private FloatTipsWinService invitation(HomeActivity home, int callType) {
        // Home's connection is saved and wrapped: the wrapper keeps the service from LocalBinder
        // and forwards both callbacks, so Home still gets them.
        ServiceConnection homes = home.floatTipsConnection;
        // A one-element array lets the anonymous class store the service that the method returns.
        FloatTipsWinService[] window = new FloatTipsWinService[1];
        home.floatTipsConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                window[0] = ((FloatTipsWinService.LocalBinder) binder).getService();
                homes.onServiceConnected(name, binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                homes.onServiceDisconnected(name);
            }
        };
        // The payload carries callType (1 gives the voice text, 2 the video text in these tests),
        // roomNo, liveRoomToken, nickname and state 0.
        NimPeer.custom(Screens.TEACHER, 705, "{\"callType\":" + callType
                + ",\"roomNo\":\"room1\",\"liveRoomToken\":\"live1\",\"nickname\":\"王芳\",\"state\":0}");
        TestApp.idle();
        // If Home never bound the service, window[0] is still null and this line throws
        // NullPointerException rather than failing an assertion.
        assertEquals("王芳", text(window[0].floatView, R.id.tv_name));
        return window[0];
    }

    /** A finger at (20, 20) in the window and (300, 400) on the screen, lifted dy lower; the window follows it. */
    private static void swipe(View window, int dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The raw screen y is 400 on DOWN and 400 + dy on MOVE and UP, with events 10 ms
            // apart; setLocation pins the in-view point at (20, 20). For example, dy = -200 gives
            // 400, 200, 200.
            MotionEvent event = MotionEvent.obtain(0, 10 * i, actions[i], 300, i == 0 ? 400 : 400 + dy, 0);
            event.setLocation(20, 20);
            window.dispatchTouchEvent(event);
        }
        TestApp.idle();
    }

    private static HomeActivity home() throws Exception {
        // Both settings are made before Screens.home() creates Home, which then binds the window
        // service and draws over other apps.
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowSettings.setCanDrawOverlays(true);
        return Screens.home();
    }

    @Test
    public void invitationOpenedFromHomesWindowIsAnsweredReportsTheStateAndEndsWithThePeersRecord() throws Exception {
        HomeActivity home = home();
        // A click on the window's body opens the call screen without answering, so no room is
        // entered yet.
        invitation(home, 1).floatView.findViewById(R.id.rel_float_parent).performClick();
        TestApp.idle(); // the window's service goes before the call screen comes
        VideoChatViewActivity screen = Screens.open(Screens.next());
        assertEquals("邀请你语音聊天", text(screen.getWindow().getDecorView(), R.id.tv_tips_center));
        assertNull(RtcEngine.current());

        screen.findViewById(R.id.btn_call_answer).performClick();
        TestApp.idle();
        assertEquals(2, lastAction());
        assertEquals("live1", RtcEngine.current().getRoom().token);
        assertEquals(1, RtcEngine.current().getRoom().callType);
        // heartbeatTask is run directly rather than waiting; states counts the call-state requests
        // it makes.
        home.heartbeatTask.run(); // what Home's heartbeat does every 5 s during the call
        TestApp.idle();
        assertTrue(states.get() > 0);

        // A 706 message with action 6 is the teacher's hang-up record. It finishes the screen,
        // destroys the engine and leaves Home's heartbeatTimer null.
        NimPeer.custom(Screens.TEACHER, 706, "{\"action\":6,\"callTime\":6,\"callType\":1}");
        TestApp.idle();
        assertTrue(screen.isFinishing());
        assertNull(RtcEngine.current());
        assertNull(home.heartbeatTimer);
    }

    @Test
    public void invitationWindowAnswersRejectsOrGoesAfterItsTimeout() throws Exception {
        HomeActivity home = home();
        FloatTipsWinService window = invitation(home, 2);
        assertEquals("邀请你视频通话", text(window.floatView, R.id.tv_tips));
        // liner_connect answers straight from the window: it reports action 2, starts the call
        // screen and clears floatView.
        window.floatView.findViewById(R.id.liner_connect).performClick();
        TestApp.idle();
        assertEquals(2, lastAction());
        assertEquals(VideoChatViewActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertNull(window.floatView);

        // home.floatTipsConnection is now the previous wrapper, so wrappers nest, each forwarding
        // down to Home's own.
        window = invitation(home, 1);
        // Rejecting reports action 4 and shows no toast.
        window.floatView.findViewById(R.id.liner_disconnect).performClick();
        TestApp.idle();
        assertEquals(4, lastAction());
        assertNull(ShadowToast.getLatestToast());
        assertNull(window.floatView);

        window = invitation(home, 1);
        swipe(window.floatView, -200); // up: the window shrinks to its corner and waits
        int y = window.layoutParams.y;
        swipe(window.floatView, 200); // the small window dragged down follows the finger and opens nothing
        // Once the window is small, a drag moves layoutParams.y by exactly the finger's travel:
        // 200 px down gives y + 200.
        assertEquals(y + 200, window.layoutParams.y);
        assertNull(Screens.next());
        // timerTask is run by hand in place of the timeout. It removes the window, and the
        // connection, now the latest wrapper, is unbound.
        window.timerTask.run(); // what the window's 45 s timer does
        TestApp.idle();
        assertNull(window.floatView);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(home.floatTipsConnection));
    }
}
