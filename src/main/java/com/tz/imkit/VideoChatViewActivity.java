/*
 * Runs one audio or video call screen: it reads the call parameters from the launch intent, draws
 * the caller or callee layout, rings, and joins the RTC room either at once (when the intent marks
 * the room as already joined) or after the user answers. A main-thread handler ticks every second
 * to drive the on-screen timer and a 45-second no-answer timeout. Call signalling goes out through
 * CallRequester as VideoCallRequestBean status updates, and RtcEventListener callbacks and
 * EventBus events switch the layout or end the call. Leaving the screen without hanging up binds
 * FloatMinWinService for a floating window, and onRestart unbinds it.
 */
package com.tz.imkit;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.p2pvideocall.model.HttpSet;
import com.example.p2pvideocall.model.TzVideoCallProvider;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.taldador.commonlib.event.HeartbeatEvent;
import com.taldador.commonlib.event.VideoCallToVoiceEvent;
import com.tz.imkit.entity.VideoCallRequestBean;
import com.tz.imkit.service.FloatMinWinService;
import com.tz.imkit.widget.call.VideoCallBotView;
import com.selmetia.imlib.api.IMControllerApi;

import g.app.config.presenter.BasePresenter;
import app.common.AppPrefs;
import app.common.Logger;
import app.ui.toast.ToastUtil;
import app.chat.log.LoggerDefaults;
import app.chat.view.R;
import app.chat.view.mvp.contract.ChatViewCallback;
import app.chat.view.mvp.presenter.CallRequester;
import app.chat.view.util.CallFormatter;
import app.chat.view.util.CallSoundController;
import app.chat.view.util.RingtonePlayer;
import app.rtc.core.RtcEngine;
import app.rtc.core.model.RtcEventListener;
import app.rtc.core.model.RtcRoomOptions;
import app.rtc.core.model.RtcUser;
import core.base.util.app.AppRestarter;
import g.app.config.constants.ApiUrls;
import g.app.config.constants.StatusCode;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class VideoChatViewActivity extends AppCompatActivity implements ChatViewCallback, View.OnClickListener, IMControllerApi {

    /**
     * Ticker display taken from the control panel in initView; null until then, and the timer only
     * reschedules while it is set.
     */
    public TextView timeView;
    public TextView centerTips;
    public Handler timerHandler;
    public FrameLayout remoteVideoContainer;
    public FrameLayout localVideoContainer;
    public String avatarUrl;
    public String userName;
    public RelativeLayout leftHeaderLayout;
    public RoundedImageView leftHeader;
    public TextView leftName;
    public TextView leftTips;
    public LinearLayout centerLayout;
    public RoundedImageView centerHeader;
    public TextView centerName;
    public ImageView minView;
    public int callMode = 1;//1：音频 2：视频
    public RtcEventListener rtcListener;
    /**
     * True once this side is in, or is entering, the RTC room: read from the intent and set by
     * onAnswer; it separates the waiting caller from the ringing callee in layouts and hang-up
     * status.
     */
    public boolean isJoinRoom;
    public String roomNo;
    /**
     * Set only by onRemoteUserEnterRoom; after that the timer counts talk time and the no-answer
     * timeout no longer fires.
     */
    public boolean isRemoteJoined = false;
    public VideoCallBotView controlPanel;
    public RtcEngine rtcEngine;
    public String liveRoomToken;
    public String sessionId;
    /**
     * Seconds counted by the timer handler; reset to 0 when the remote user joins, so before that
     * it is ring time and after it is talk time.
     */
    public int callSecond;
    public boolean speakerOn;
    public boolean muted;
    public boolean openMiniFlag;
    public ServiceConnection serviceConnection;
    public FloatMinWinService minWinService;
    //呼叫提示音，对方进入房间或通话结束时停止
    public RingtonePlayer ringtone;
    public CallRequester callApi;
    /**
     * Checked in onPause: every path that finishes on purpose sets this first, so finishing does
     * not trigger the floating-window minimize.
     */
    public boolean hungUp = false;//标记挂断


    /**
     * The handler is built with the no-argument Handler constructor, so it uses the looper of the
     * thread that creates the activity, the main thread, and its callbacks can touch views
     * directly.
     */
    @SuppressLint("HandlerLeak")
    public VideoChatViewActivity() {
        // Stores the bound FloatMinWinService so a later remote join can mark it connected; a
        // disconnect only logs and leaves the stored reference in place.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                FloatMinWinService.LocalBinder binder = (FloatMinWinService.LocalBinder) service;
                VideoChatViewActivity.setMinWinService(VideoChatViewActivity.this, binder.getService());
                Logger.logInfoTagged("call", "绑定");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.logInfoTagged("call", "异常解绑");
            }
        };
        // Self-rescheduling one-second tick on message 1, first posted from onCreate and stopped
        // in onDestroy by removing all messages.
        this.timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Rescheduling happens only inside this branch, so the tick chain stops if
                // timeView is null.
                if (msg.what == 1) {
                    if (VideoChatViewActivity.getTimeView(VideoChatViewActivity.this) != null) {
                        VideoChatViewActivity.incrementCallSecond(VideoChatViewActivity.this);
                        // Seconds are converted to milliseconds for the formatter, e.g. callSecond
                        // 65 is passed as 65000.
                        VideoChatViewActivity.getTimeView(VideoChatViewActivity.this).setText(CallFormatter.formatDuration(VideoChatViewActivity.getCallSecond(VideoChatViewActivity.this) * 1000));
                        this.sendEmptyMessageDelayed(1, 1000L);
                    }

                    // The check runs on the tick where callSecond reaches exactly 45, from either
                    // the caller or callee side; hungUp is set before finish so onPause does not
                    // minimize.
                    if (!VideoChatViewActivity.isRemoteJoined(VideoChatViewActivity.this) && VideoChatViewActivity.getCallSecond(VideoChatViewActivity.this) == 45) {
                        VideoChatViewActivity.setHungUp(VideoChatViewActivity.this, true);

                        ToastUtil.showToast("对方无应答");
                        // Sends the session, own account id, current mode and status 5, then
                        // leaves the room and destroys the engine before closing.
                        VideoChatViewActivity.getCallApi(VideoChatViewActivity.this).sendRequest(new VideoCallRequestBean(VideoChatViewActivity.getSessionIdOf(VideoChatViewActivity.this), AppPrefs.getInstance().getAccId(), VideoChatViewActivity.getCallMode(VideoChatViewActivity.this), 5));
                        VideoChatViewActivity.terminateCall(VideoChatViewActivity.this);
                        VideoChatViewActivity.this.finish();
                    }

                }
            }
        };
    }

    /**
     * Order matters: initData must fill callMode and flags before initView lays out,
     * setupCallListener needs controlPanel from initView, and initRtcListener must build the
     * listener before startRtcCall registers it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_preview);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).transparentBar().init();
        Logger.logDebugTagged("video", "--VideoChatViewActivity-onCreate");
        // The first tick is queued before any data is read, so counting begins as soon as the
        // screen is created.
        this.timerHandler.sendEmptyMessageDelayed(1, 1000L);
        this.callApi = new CallRequester(this);
        this.registerEventBus();
        // Posts a heartbeat event with true on entry; onDestroy posts the matching false.
        EventBus.getDefault().post(new HeartbeatEvent(true));
        this.initData();
        this.initView();
        this.setupCallListener();
        this.initRtcListener();
        // A pre-joined room (the caller side) enters RTC immediately; the callee only enters after
        // onAnswer.
        if (this.isJoinRoom) {
            this.startRtcCall();
        }

        this.startRingtone();
    }


    /**
     * Destroys the engine if one was created; an exception is logged and swallowed so teardown
     * continues.
     */
    private final void releaseEngine() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                engine.destroy();
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "---异常，结束通话");
        }

    }

    /**
     * Leaves the room before destroying the engine; each step catches its own exceptions, so the
     * outer catch only covers anything they let through.
     */
    private final void endCall() {
        try {
            this.exitRoom();
            this.releaseEngine();
        } catch (Exception e) {
            Logger.logDebugTagged("call", "---异常，结束通话");
        }

    }

    /**
     * Unbinding throws IllegalArgumentException when the float service was never bound or already
     * unbound in onRestart, which is caught here. The handler is cleared of every message and
     * nulled so no tick runs after destruction, and the presenter is detached so no request result
     * reaches this activity.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new HeartbeatEvent(false));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            this.unbindService(this.serviceConnection);
        } catch (IllegalArgumentException e) {
            Logger.logDebugTagged("call", "---onDestroy解绑时异常");
        }
        this.endCall();
        this.releaseRingtone();
        Handler handler = this.timerHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.timerHandler = null;
        }

        BasePresenter presenter = this.callApi;
        if (presenter != null) {
            presenter.detachView();
            this.callApi = null;
        }
    }

    /**
     * Stops and releases the player if one was created; it is called on remote join, remote
     * hang-up event and destroy.
     */
    private final void releaseRingtone() {
        if (this.ringtone != null) {
            this.ringtone.stop();
            this.ringtone.release();
        }

    }

    /**
     * A fresh player is created on each call, and onCreate calls it once after the room setup.
     */
    private final void startRingtone() {
        this.ringtone = new RingtonePlayer();
        ringtone.start();
    }

    /**
     * Runs from onEnterRoom once the engine is in the room. Both modes turn the speaker on; audio
     * mode (1) starts muted and video mode (2) starts unmuted. The mute and speaker buttons'
     * selected state mirrors the flags, and a null engine or missing view only logs through the
     * catch.
     */
    private final void initAudioRoute() {
        try {
            if (this.callMode == 2) {
                this.speakerOn = true;
                this.muted = false;
            } else {
                this.speakerOn = true;
                this.muted = true;
            }

            rtcEngine.setMute(this.muted);
            rtcEngine.setSpeakerOn(this.speakerOn);
            this.controlPanel.findViewById(R.id.btn_call_mute).setSelected(this.muted);
            this.controlPanel.findViewById(R.id.btn_call_speaker).setSelected(this.speakerOn);
            Logger.logInfoTagged("call", "====初始化音频输出方式===" + this.speakerOn);
        } catch (Exception e) {
            Logger.logInfoTagged("call", "异常初始化音频线路");
        }

    }

    /**
     * Connects the control panel buttons to call actions; each hang-up path sets hungUp, reports a
     * status with CallRequester, ends the RTC session and finishes.
     */
    private final void setupCallListener() {
        this.controlPanel.setVideoCallStateListener(new VideoCallBotView.VideoCallStateListener() {
            @Override
            public void onMuteToggle() {
                Logger.logDebugTagged("call", "--onSilentSwitch--是否静音=");
                VideoChatViewActivity.this.toggleMute();
            }

            @Override
            public void onAnswer() {
                CallRequester requester = VideoChatViewActivity.getCallApi(VideoChatViewActivity.this);
                String currentSessionId = VideoChatViewActivity.getSessionIdOf(VideoChatViewActivity.this);
                String accId = AppPrefs.getInstance().getAccId();
                // Status 2 is sent on every answer press, before the join guard below.
                VideoCallRequestBean bean = new VideoCallRequestBean(currentSessionId, accId, VideoChatViewActivity.getCallMode(VideoChatViewActivity.this), 2);
                requester.sendRequest(bean);
                // The isJoinRoom guard means a second answer press does not re-enter the room; for
                // video the centered invite panel is hidden before joining.
                if (!VideoChatViewActivity.isJoinRoom(VideoChatViewActivity.this)) {
                    Logger.logDebugTagged("call", "---接听");
                    if (VideoChatViewActivity.getCenterLayout(VideoChatViewActivity.this) != null && VideoChatViewActivity.getCallMode(VideoChatViewActivity.this) == 2) {
                        VideoChatViewActivity.getCenterLayout(VideoChatViewActivity.this).setVisibility(View.GONE);
                    }
                    VideoChatViewActivity.startRtcCallStatic(VideoChatViewActivity.this);
                    VideoChatViewActivity.setJoinRoom(VideoChatViewActivity.this, true);
                }

            }

            @Override
            public void onSwitchCamera() {
                VideoChatViewActivity.this.switchCamera();
            }

            @Override
            public void onSpeakerToggle() {
                VideoChatViewActivity.this.toggleSpeaker();
            }

            @Override
            public void onHangUp() {
                VideoChatViewActivity.setHungUp(VideoChatViewActivity.this, true);
                String text;
                int status;
                // Status is 6 once the remote user joined; otherwise 3 when this side was already
                // in the room waiting, or 4 when the callee rejects an unanswered invite. An empty
                // toast text is used for the rejecting callee.
                if (VideoChatViewActivity.isRemoteJoined(VideoChatViewActivity.this)) {
                    ToastUtil.showToast("结束通话");
                    status = 6;
                } else {
                    text = VideoChatViewActivity.isJoinRoom(VideoChatViewActivity.this) ? "已取消" : "";
                    ToastUtil.showToast(text);
                    status = VideoChatViewActivity.isJoinRoom(VideoChatViewActivity.this) ? 3 : 4;
                }

                CallRequester requester = VideoChatViewActivity.getCallApi(VideoChatViewActivity.this);
                String currentSessionId = VideoChatViewActivity.getSessionIdOf(VideoChatViewActivity.this);
                text = AppPrefs.getInstance().getAccId();
                // Unlike the timeout request, this request also carries callSecond, which after a
                // remote join is the talk time.
                VideoCallRequestBean bean = new VideoCallRequestBean(currentSessionId, text, VideoChatViewActivity.getCallMode(VideoChatViewActivity.this), status, VideoChatViewActivity.getCallSecond(VideoChatViewActivity.this));
                requester.sendRequest(bean);
                VideoChatViewActivity.terminateCall(VideoChatViewActivity.this);
                VideoChatViewActivity.this.finish();
            }

            // Switches a running video call to voice for both sides: notifies the peer, changes
            // the local mode and layout, stops sending local video, and flips the audio flags.
            @Override
            public void onVideoToVoice() {
                ToastUtil.showToast("视频已转为音频");
                VideoChatViewActivity activity = VideoChatViewActivity.this;
                String title = "视频转为音频";
                VideoChatViewActivity current = VideoChatViewActivity.this;
                String room = VideoChatViewActivity.getRoomNo(current);
                current = VideoChatViewActivity.this;
                int mode = VideoChatViewActivity.getCallMode(current);
                short voiceMode = 1;
                // The switch message is built with the mode before it is changed, so it carries
                // both the old mode and the new mode 1.
                activity.sendCoustomMessage(title, CallFormatter.buildSwitchMessage(room, mode, voiceMode));
                // The mode is changed before refreshLayout, so updateCallLayout takes its audio
                // branch.
                VideoChatViewActivity.setCallMode(VideoChatViewActivity.this, voiceMode);
                VideoChatViewActivity.refreshLayout(VideoChatViewActivity.this);
                VideoChatViewActivity.getCenterTips(VideoChatViewActivity.this).setText("");
                VideoChatViewActivity.this.switchVideoToVoice();
                Logger.logDebugTagged("call", "--onVideoSwitchVoice--是否静音=");
                // Both calls flip the current flags: from the video defaults of speaker on and
                // unmuted they become speaker off and muted, and they do nothing if the engine is
                // null.
                VideoChatViewActivity.this.toggleSpeaker();
                VideoChatViewActivity.this.toggleMute();
            }
        });
    }

    /**
     * Gets the shared engine instance, configures it with the environment suffix, attaches
     * rtcListener and enters the room with the intent's token and session id. Audio mode uses
     * callType 1 with no views; any other mode binds the remote and local containers before
     * entering, with callType 0.
     */
    private final void startRtcCall() {
        this.rtcEngine = RtcEngine.getInstance(this);
        this.rtcEngine.init(this.getEnvSuffix(), HttpSet.LKK);
        this.rtcEngine.setEventListener(this.rtcListener);
        RtcRoomOptions options = new RtcRoomOptions();
        options.token = this.liveRoomToken;
        options.sessionId = this.sessionId;
        if (this.callMode == 1) {
            options.callType = 1;
        } else {
            this.rtcEngine.setVideoViews(remoteVideoContainer, localVideoContainer);
            options.callType = 0;
        }

        this.rtcEngine.enterRoom(options);
    }

    /**
     * Missing extras keep the field defaults (mode 1, not joined, null strings) and only show a
     * toast; a missing callmode key also falls back to 1.
     */
    private final void initData() {
        Bundle intent = this.getIntent().getExtras();
        if (intent != null) {
            this.callMode = intent.getInt("callmode", 1);
            this.userName = intent.getString("name");
            this.avatarUrl = intent.getString("avatar");
            this.roomNo = intent.getString("roomNo");
            this.liveRoomToken = intent.getString("liveRoomToken");
            this.sessionId = intent.getString("sessionId");
            this.isJoinRoom = intent.getBoolean("isJoinRoom");
        } else {
            ToastUtil.showToast("数据异常,稍后重试!");
        }

        Logger.logDebugTagged("video", "----通话类型=" + this.callMode);
    }

    /**
     * Requires a layout with all these ids; the timer display comes from the control panel rather
     * than this layout. Clicks on the minimize icon and the local video container both go to
     * onClick.
     */
    private final void initView() {
        this.remoteVideoContainer = this.findViewById(R.id.remote_video_view_container);
        this.localVideoContainer = this.findViewById(R.id.local_video_view_container);
        this.minView = this.findViewById(R.id.iv_min_view);
        this.centerLayout = this.findViewById(R.id.liner_center);
        this.centerHeader = this.findViewById(R.id.img_header_center);
        this.centerName = this.findViewById(R.id.tv_name_center);
        this.centerTips = this.findViewById(R.id.tv_tips_center);
        this.leftHeaderLayout = this.findViewById(R.id.rel_header_left);
        this.leftHeader = this.findViewById(R.id.img_header_left);
        this.leftName = this.findViewById(R.id.tv_name_left);
        this.leftTips = this.findViewById(R.id.tv_tips_left);
        this.controlPanel = this.findViewById(R.id.control_panel);
        this.timeView = this.controlPanel.getTimeView();
        this.minView.setOnClickListener(this);
        this.localVideoContainer.setOnClickListener(this);
        this.minView.setOnClickListener(this);
        this.controlPanel.setCallMode(this.callMode);
        // Draws the initial state from callMode, isJoinRoom and isRemoteJoined, all set by
        // initData just before.
        this.updateCallLayout();
    }

    /**
     * Builds, but does not register, the RTC callback set; startRtcCall attaches it to the engine.
     * Only remote enter and leave and room entry change state; the other callbacks log.
     */
    private final void initRtcListener() {
        this.rtcListener = new RtcEventListener() {
            @Override
            public void onConnectionLost() {
                Logger.logDebugTagged("call", "onConnectionLost=== SDK 与云端的连接已经断开，启动重连");
            }

            @Override
            public void onTryToReconnect() {
                Logger.logDebugTagged("call", "onTryToReconnect==正在重连");
            }

            @Override
            public void onConnectionRecovery() {
                Logger.logDebugTagged("call", "onTryToReconnect==重连成功");
            }

            // On the peer's arrival: stops ringing, restarts the counter from 0 so the timer shows
            // talk time, marks the call connected (including in a bound floating window), and
            // swaps the waiting layout for the connected one.
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                String log = "======远端用户进入房间: userId - " + userId + "---liveRoomToken=" + VideoChatViewActivity.getLiveRoomToken(VideoChatViewActivity.this);
                Logger.logDebugTagged("call", log);
                VideoChatViewActivity.stopRingtone(VideoChatViewActivity.this);
                VideoChatViewActivity.setCallSecond(VideoChatViewActivity.this, 0);
                VideoChatViewActivity.setRemoteJoined(VideoChatViewActivity.this, true);
                if (VideoChatViewActivity.getMinWinService(VideoChatViewActivity.this) != null) {
                    VideoChatViewActivity.getMinWinService(VideoChatViewActivity.this).setConnected(true);
                }

                // Audio clears the center tip text; video hides the left waiting header and shows
                // the local preview.
                if (VideoChatViewActivity.getCallMode(VideoChatViewActivity.this) == 1) {
                    VideoChatViewActivity.getCenterTips(VideoChatViewActivity.this).setText("");
                } else {
                    VideoChatViewActivity.getLeftLayout(VideoChatViewActivity.this).setVisibility(View.GONE);
                    VideoChatViewActivity.this.localVideoContainer.setVisibility(View.VISIBLE);
                }

                ToastUtil.showToast("开始通话");
                VideoChatViewActivity.getCallBotView(VideoChatViewActivity.this).setLayoutState(300, VideoChatViewActivity.getCallMode(VideoChatViewActivity.this));
            }

            // The peer leaving always ends the call locally, whatever the reason code; hungUp is
            // set first so finishing does not minimize.
            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                Logger.logDebugTagged("call", "========远端用户离开: userId - " + userId + " reason - " + reason);
                VideoChatViewActivity.setHungUp(VideoChatViewActivity.this, true);
                VideoChatViewActivity.terminateCall(VideoChatViewActivity.this);
                VideoChatViewActivity.this.finish();
            }

            // Audio routing is applied only after the room is entered, when the engine accepts
            // mute and speaker settings.
            @Override
            public void onEnterRoom(long roomId, TzVideoCallProvider provider) {
                Logger.logDebugTagged("call", "onEnterRoom: " + roomId);
                VideoChatViewActivity.setupAudioRoute(VideoChatViewActivity.this);
            }

            @Override
            public void onExitRoom(int reason, TzVideoCallProvider provider) {
                Logger.logDebugTagged("call", "onExitRoom: " + reason);
            }

            @Override
            public void onError(int errorCode, TzVideoCallProvider provider) {
                Logger.logDebugTagged("call", "onError: " + errorCode);
            }


            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                Logger.logDebugTagged("call", "========onUserVideoAvailable: userId - " + userId + " available - " + available);
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                Logger.logDebugTagged("call", "========onUserSubStreamAvailable: userId - " + userId + " available - " + available);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                Logger.logDebugTagged("call", "=======音频==onUserAudioAvailable: userId - " + userId + " available - " + available);
            }

            @Override
            public void onSendFirstLocalVideoFrame(int type) {
                Logger.logDebugTagged("call", "onSendFirstLocalVideoFrame: streamType - " + type);
            }

            @Override
            public void onUsersUpdate(RtcUser rtcUser, ArrayList<RtcUser> users) {
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                Logger.logDebugTagged("call", "onFirstAudioFrame: userId - " + userId);
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                Logger.logDebugTagged("call", "onAudioRouteChanged : newRoute - " + newRoute + " oldRoute - " + oldRoute);
            }

        };
    }

    /**
     * No-op when no engine was created, as on a callee who never answered.
     */
    private final void exitRoom() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                engine.exitRoom();
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "---异常，退出房间");
        }

    }

    /**
     * Sends the task to the background and binds the float service with the current second count,
     * mode and connected flag; flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the
     * service. Local video is then muted, and onRestart turns it back on for video calls.
     */
    private final void minimizeToFloat() {
        this.moveTaskToBack(true);
        Intent intent = new Intent(this, FloatMinWinService.class);
        intent.putExtra("callSecond", this.callSecond);
        intent.putExtra("callmode", this.callMode);
        intent.putExtra("isConnect", this.isRemoteJoined);
        this.bindService(intent, this.serviceConnection, 1);
        this.switchVideoToVoice();
    }

    /**
     * Loads the avatar into the centered header, falling back to the default avatar when the URL
     * is null or empty, and sets the name and the given tip text.
     */
    private final void showCenterInfo(String tips) {
        if (TextUtils.isEmpty(this.avatarUrl)) {
            Picasso.with(this.getApplication()).load(R.mipmap.img_default_avatar).into(this.centerHeader);
        } else {
            Picasso.with(this.getApplication()).load(this.avatarUrl).into(this.centerHeader);
        }

        this.centerName.setText(this.userName);
        this.centerTips.setText(tips);
    }

    /**
     * Picks the layout from three states, checked in order: remote joined, this side joined and
     * waiting, or ringing invite. Each state is paired with one panel layout value (300, 100, 200)
     * and the mode.
     */
    private final void updateCallLayout() {
        if (this.callMode == 2) {
            if (this.isRemoteJoined) {
                this.leftHeaderLayout.setVisibility(View.GONE);
                this.centerLayout.setVisibility(View.GONE);
                this.controlPanel.setLayoutState(300, 2);
            } else if (this.isJoinRoom) {
                this.localVideoContainer.setVisibility(View.GONE);
                this.centerLayout.setVisibility(View.GONE);
                this.leftHeaderLayout.setVisibility(View.VISIBLE);
                this.showLeftInfo();
                this.controlPanel.setLayoutState(100, 2);
            } else {
                this.leftHeaderLayout.setVisibility(View.GONE);
                this.centerLayout.setVisibility(View.VISIBLE);
                this.showCenterInfo("邀请你视频通话");
                this.localVideoContainer.setVisibility(View.GONE);
                this.controlPanel.setLayoutState(200, 2);
            }
        } else {
            this.leftHeaderLayout.setVisibility(View.GONE);
            this.localVideoContainer.setVisibility(View.GONE);
            this.centerLayout.setVisibility(View.VISIBLE);
            if (this.isRemoteJoined) {
                this.showCenterInfo("");
                this.controlPanel.setLayoutState(300, 1);
            } else if (this.isJoinRoom) {
                this.showCenterInfo("等待对方接听...");
                this.controlPanel.setLayoutState(100, 1);
            } else {
                this.showCenterInfo("邀请你语音聊天");
                this.controlPanel.setLayoutState(200, 1);
            }
        }

    }

    /**
     * Same avatar and name loading as showCenterInfo, but into the left header used while a video
     * caller waits.
     */
    private final void showLeftInfo() {
        if (TextUtils.isEmpty(this.avatarUrl)) {
            Picasso.with(this.getApplication()).load(R.mipmap.img_default_avatar).into(this.leftHeader);
        } else {
            Picasso.with(this.getApplication()).load(this.avatarUrl).into(this.leftHeader);
        }

        this.leftName.setText(this.userName);
        this.leftTips.setText("等待对方接听...");
    }


    /**
     * Release builds always use an empty suffix. Debug builds map the stored base URL to a suffix,
     * e.g. the pre URL gives "-pre"; any URL not listed falls through to "-test".
     */
    private final String getEnvSuffix() {
        if (!AppRestarter.isDebugBuild()) {
            return "";
        } else {
            String baseUrl = AppPrefs.getInstance().getCurrentBaseUrl();
            switch (baseUrl) {
                case ApiUrls.IWORK_SUB_PRE_URL:
                    return "-pre";
                case ApiUrls.IWORK_SUB_TEST_URL:
                    return "-test";
                case ApiUrls.IWORK_SUB_PROD_URL:
                    return "";
                case ApiUrls.IWORK_SUB_DEV_URL:
                    return "-dev";
                case ApiUrls.IWORK_SUB_FAT_URL:
                    return "-fat";
                default:
                    break;
            }

            return "-test";
        }
    }

    /**
     * Minimize icon leads to the floating window; tapping the local preview swaps local and remote
     * video.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_min_view) {
            this.minimizeToFloat();
        } else if (id == R.id.local_video_view_container) {
            this.swapVideoViews();
        }

    }

    /**
     * Delegates to the engine's view swap; does nothing before the engine exists and logs any
     * exception.
     */
    public final void swapVideoViews() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                engine.switchVideoView();
                Logger.logDebugTagged("call", "--切换本地与远端画面");
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "异常切换画面");
        }

    }

    /**
     * Switches the camera through the engine; does nothing before the engine exists.
     */
    public final void switchCamera() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                engine.switchCamera();
                Logger.logDebugTagged("call", "--切换摄像头");
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "异常切换摄像头");
        }

    }

    /**
     * The flag flips only when an engine exists, so the stored state, the engine and the button
     * stay in step; e.g. muted false becomes true and the mute button is shown selected.
     */
    public final void toggleMute() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                this.muted = !this.muted;
                rtcEngine.setMute(this.muted);
                this.controlPanel.findViewById(R.id.btn_call_mute).setSelected(this.muted);
                Logger.logDebugTagged("call", "----是否静音=" + this.muted);
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "异常是否静音");
        }

    }

    /**
     * Same pattern as toggleMute for the speaker: flag, engine and button selection are changed
     * together only when an engine exists.
     */
    public final void toggleSpeaker() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                this.speakerOn = !this.speakerOn;
                rtcEngine.setSpeakerOn(this.speakerOn);
                this.controlPanel.findViewById(R.id.btn_call_speaker).setSelected(this.speakerOn);
                Logger.logDebugTagged("call", "----是否外音=" + this.speakerOn);
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "异常切换扬声器");
        }

    }

    /**
     * These static accessors let the anonymous listener and handler classes read and write the
     * activity's fields; the setters return the value they assign.
     */
    public static String getLiveRoomToken(VideoChatViewActivity activity) {
        return activity.liveRoomToken;
    }

    public static FloatMinWinService getMinWinService(VideoChatViewActivity activity) {
        return activity.minWinService;
    }

    public static TextView getTimeView(VideoChatViewActivity activity) {
        return activity.timeView;
    }

    public static int getCallSecond(VideoChatViewActivity activity) {
        return activity.callSecond;
    }

    public static String getSessionIdOf(VideoChatViewActivity activity) {
        return activity.sessionId;
    }

    public static void stopRingtone(VideoChatViewActivity activity) {
        activity.releaseRingtone();
    }

    public static int setCallSecond(VideoChatViewActivity activity, int second) {
        return activity.callSecond = second;
    }

    public static void refreshLayout(VideoChatViewActivity activity) {
        activity.updateCallLayout();
    }

    public static int getCallMode(VideoChatViewActivity activity) {
        return activity.callMode;
    }

    public static void terminateCall(VideoChatViewActivity activity) {
        activity.endCall();
    }

    public static void setupAudioRoute(VideoChatViewActivity activity) {
        activity.initAudioRoute();
    }

    public static VideoCallBotView getCallBotView(VideoChatViewActivity activity) {
        return activity.controlPanel;
    }

    public static CallRequester getCallApi(VideoChatViewActivity activity) {
        return activity.callApi;
    }

    public static int setCallMode(VideoChatViewActivity activity, int mode) {
        return activity.callMode = mode;
    }

    public static LinearLayout getCenterLayout(VideoChatViewActivity activity) {
        return activity.centerLayout;
    }

    public static RelativeLayout getLeftLayout(VideoChatViewActivity activity) {
        return activity.leftHeaderLayout;
    }

    public static void startRtcCallStatic(VideoChatViewActivity activity) {
        activity.startRtcCall();
    }

    public static boolean setRemoteJoined(VideoChatViewActivity activity, boolean joined) {
        return activity.isRemoteJoined = joined;
    }

    public static boolean setJoinRoom(VideoChatViewActivity activity, boolean joinRoom) {
        return activity.isJoinRoom = joinRoom;
    }

    public static FloatMinWinService setMinWinService(VideoChatViewActivity activity, FloatMinWinService service) {
        return activity.minWinService = service;
    }

    public static TextView getCenterTips(VideoChatViewActivity activity) {
        return activity.centerTips;
    }

    /**
     * Post-increment: it returns the count before the increment, e.g. 44 returns 44 and leaves 45.
     */
    public static int incrementCallSecond(VideoChatViewActivity activity) {
        return activity.callSecond++;
    }

    public static boolean setHungUp(VideoChatViewActivity activity, boolean hungUp) {
        return activity.hungUp = hungUp;
    }

    public static boolean isRemoteJoined(VideoChatViewActivity activity) {
        return activity.isRemoteJoined;
    }

    public static boolean isJoinRoom(VideoChatViewActivity activity) {
        return activity.isJoinRoom;
    }

    public static String getRoomNo(VideoChatViewActivity activity) {
        return activity.roomNo;
    }

    /**
     * Coming back to the screen ends the floating window by unbinding; if it was never bound the
     * exception is caught, which also skips the video resume below.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        try {
            Logger.logDebugTagged("call", "---onRestart");
            this.unbindService(this.serviceConnection);
            // Turns local video back on, which minimizeToFloat had muted, but only for video mode.
            if (this.rtcEngine != null && this.callMode == 2) {
                rtcEngine.muteLocalVideo(false);
            }
        } catch (Exception e) {
            Logger.logDebugTagged("call", "---onRestart解绑时异常");
        }

    }

    /**
     * Any pause not caused by a deliberate hang-up, such as Home or another app coming forward,
     * minimizes the call to the floating window.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugTagged("call", "---onPause");
        if (!this.hungUp) {
            this.minimizeToFloat();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK: Back moves the task to the background instead of
        // finishing, and the onPause that follows does the minimize.
        if (keyCode == 4) {
            Logger.logDebugTagged("call", "---onKeyDown后的onPause来执行最小化");
            this.moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onHideMessage(String message) {
    }

    /**
     * A login-expired code stops all call sounds and clears stored user data; any other code,
     * including an empty one, shows msg as a toast.
     */
    @Override
    public void onErrorCode(@Nullable String msg, @Nullable String code) {
        if (!TextUtils.isEmpty(code) && code.equals(StatusCode.CODE_LOGIN_EXPIRED)) {
            CallSoundController.stopAll();
            AppPrefs.getInstance().clearUserData();
        } else {
            ToastUtil.showToast(msg);
        }
    }


    /**
     * Guarded so repeated calls do not register twice; onDestroy unregisters.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    /**
     * Stops sending local video while the call stays up; used for the video-to-voice switch and
     * when minimizing.
     */
    public void switchVideoToVoice() {
        try {
            RtcEngine engine = this.rtcEngine;
            if (engine != null) {
                engine.muteLocalVideo(true);
                Logger.logDebugTagged("call", "--关闭视频切换为语音");
            }
        } catch (Exception e) {
            Logger.logError("关闭视频异常" + e.getMessage());
        }

    }

    // 固定字体缩放比例，不跟随系统字体大小
    @Override
    public Resources getResources() {
        // The shared Configuration is changed in place and pushed back with updateConfiguration,
        // so later reads also see fontScale 1.0 and the branch is skipped.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Supplies the call's session id to the IM controller; it is null when the intent had none.
     */
    @Override
    @NotNull
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Runs on the main thread; only events whose isEndCall is true end the call, and the rest are
     * ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void hangUpCall(HeartbeatEvent event) {
        if (event.isEndCall()) {
            Logger.logDebugTagged("call", "--收到对方挂断通知");
            this.hungUp = true;
            this.releaseRingtone();
            this.endCall();
            this.finish();
        }

    }

    /**
     * Handles the peer's video-to-voice switch with the same steps as the local onVideoToVoice,
     * except that no message is sent back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void videoToVoice(VideoCallToVoiceEvent event) {
        Logger.logDebugTagged("call", "--收到远端转音频通知");
        // Already in audio mode means the event is ignored, so a repeated notice does not flip the
        // audio flags again.
        if (this.callMode != 1) {
            this.callMode = 1;
            // callMode is set to 1 even if the views are not built yet; the layout and audio
            // changes run only once centerTips exists.
            if (this.centerTips != null) {
                this.updateCallLayout();
                this.centerTips.setText("");
                this.switchVideoToVoice();
                Logger.logDebugTagged("call", "--收到远端转音频通知--是否静音=");
                this.toggleSpeaker();
                this.toggleMute();
            }
        }

    }

    /**
     * The five log methods all pass this activity and the arguments to the matching LoggerDefaults
     * helper.
     */
    @Override
    public void logD(@NotNull Object... objects) {
        LoggerDefaults.logD(this, objects);
    }

    @Override
    public void logW(@NotNull Object... objects) {
        LoggerDefaults.logW(this, objects);
    }

    @Override
    public void logV(@NotNull Object... objects) {
        LoggerDefaults.logV(this, objects);
    }

    @Override
    public void logI(@NotNull Object... objects) {
        LoggerDefaults.logI(this, objects);
    }

    @Override
    public void logE(@NotNull Object... objects) {
        LoggerDefaults.logE(this, objects);
    }
}
