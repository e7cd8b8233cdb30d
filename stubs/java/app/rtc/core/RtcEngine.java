// Stand-in for the RTC engine (app.rtc.core; a device/media engine, not served): no audio or video,
// it reports the states the call screen waits for and records the controls it is given.
// Its own side (remoteEnter / remoteLeave, the getters) is for the start runner and tests.
package app.rtc.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.example.p2pvideocall.model.HttpSet;
import com.example.p2pvideocall.model.TzVideoCallProvider;

import app.rtc.core.model.RtcEventListener;
import app.rtc.core.model.RtcRoomOptions;

public class RtcEngine {
    private static RtcEngine instance;

    private RtcEventListener listener;
    private RtcRoomOptions room;
    private String envSuffix;
    private FrameLayout remoteView;
    private FrameLayout localView;
    private boolean muted;
    private boolean speakerOn;
    private boolean localVideoMuted;
    private int cameraSwitches;
    private int viewSwitches;

    public static synchronized RtcEngine getInstance(Context context) {
        if (instance == null) instance = new RtcEngine();
        return instance;
    }

    /** The engine a call screen is using, or null. */
    public static synchronized RtcEngine current() {
        return instance;
    }

    public void init(String envSuffix, HttpSet server) {
        this.envSuffix = envSuffix;
    }

    public void setEventListener(RtcEventListener listener) {
        this.listener = listener;
    }

    public void setVideoViews(FrameLayout remote, FrameLayout local) {
        this.remoteView = remote;
        this.localView = local;
    }

    /** The room is entered at once. */
    public void enterRoom(RtcRoomOptions options) {
        room = options;
        if (listener != null) listener.onEnterRoom(options.sessionId == null ? 0 : options.sessionId.hashCode(), TzVideoCallProvider.LOCAL);
    }

    public void exitRoom() {
        if (room == null) return;
        room = null;
        if (listener != null) listener.onExitRoom(0, TzVideoCallProvider.LOCAL);
    }

    public void destroy() {
        listener = null;
        room = null;
        synchronized (RtcEngine.class) {
            if (instance == this) instance = null;
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
    }

    public void switchCamera() {
        cameraSwitches++;
    }

    public void switchVideoView() {
        viewSwitches++;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    // ----- own side -----

    /** The other party joins the room. */
    public void remoteEnter(String userId) {
        if (room != null && listener != null) {
            listener.onRemoteUserEnterRoom(userId);
            listener.onUserAudioAvailable(userId, true);
            if (room.callType == 0) listener.onUserVideoAvailable(userId, true);
        }
    }

    /** The other party leaves the room (reason 0: hung up). */
    public void remoteLeave(String userId, int reason) {
        if (room != null && listener != null) listener.onRemoteUserLeaveRoom(userId, reason);
    }

    public RtcRoomOptions getRoom() {
        return room;
    }

    public String getEnvSuffix() {
        return envSuffix;
    }

    public boolean hasVideoViews() {
        return remoteView != null && localView != null;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public int getCameraSwitches() {
        return cameraSwitches;
    }

    public int getViewSwitches() {
        return viewSwitches;
    }
}
