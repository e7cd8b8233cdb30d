/*
 * Runs an incoming-call invitation as an overlay window above other apps, ringing and vibrating
 * until the user answers, declines or minimizes it, or 45 seconds pass. onCreate adds the reminder
 * window, wires its views and starts ringing; onBind then reads the caller details from the
 * binding intent, fills those views and arms the timeout, so the views must exist before the first
 * bind. Clicks and swipes on the reminder post a VideoCallEvent and dismiss it, open the call page
 * through VideoCallImpl, or swap in a draggable minimized window. Each teardown path goes through
 * removeViews, which stops ringing and detaches whichever window is showing; dismissFloat also
 * notifies the bound client's DismissCallback.
 */
package com.tz.imkit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.view.R;
import app.chat.view.util.RingtonePlayer;
import app.common.Logger;
import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.taldador.commonlib.event.HeartbeatEvent;
import com.taldador.commonlib.event.VideoCallEvent;
import com.selmetia.imlib.api.IMControllerApi;
import com.tz.imkit.call.VideoCallImpl;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FloatTipsWinService extends Service implements View.OnClickListener, IMControllerApi {
    public WindowManager windowManager;
    /**
     * One instance is shared by both windows: showMinimizeWindow overwrites its gravity, position,
     * animation and size instead of building new parameters, and WindowDragListener moves the
     * window by editing its x and y.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Holds whichever window is currently attached, the reminder or the minimized one, and is set
     * to null once removeViews detaches it.
     */
    public View floatView;
    public RelativeLayout rootLayout;
    public RoundedImageView avatarView;
    public TextView nameView;
    public TextView tipsView;
    public LinearLayout disconnectLayout;
    public LinearLayout connectLayout;
    public LinearLayout minimizeLayout;
    public ImageView connectTypeIcon;
    public LottieAnimationView lottieView;
    /**
     * Read from the "callmode" extra with a default of 1; updateViews treats 1 as voice and any
     * other value as video.
     */
    public int callMode;
    public String callerName;
    public String avatarUrl;
    public String roomNo;
    public String liveRoomToken;
    public String sessionId;
    public Timer timer;
    public TimerTask timerTask;
    public Vibrator vibrator;
    public RingtonePlayer ringPlayer;
    /**
     * Set by the bound client through LocalBinder and invoked only from dismissFloat, so unbinding
     * or minimizing never triggers it.
     */
    public DismissCallback callback;
    // 最小化浮窗拖动状态
    public int downX;
    public int downY;
    public boolean moved;
    public int prevRawX;
    public int prevRawY;
    public int currentRawX;
    public int currentRawY;
    public int upX;
    public int upY;

    @Override
    public void onCreate() {
        // showReminderWindow must run before initViews, because initViews looks up its views
        // inside the floatView it inflates. The HeartbeatEvent(true) posted here is paired with
        // HeartbeatEvent(false) in release.
        super.onCreate();
        Logger.logErrorTagged("call", "邀请onCreate");
        EventBus.getDefault().post(new HeartbeatEvent(true));
        showReminderWindow();
        initViews();
        startRinging();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Detaches the window and cancels the timeout as soon as the client unbinds; onDestroy
        // later runs the same steps again through release.
        Logger.logErrorTagged("call", "邀请onUnbind");
        removeViews();
        cancelTimers();
        return super.onUnbind(intent);
    }


    public class LocalBinder extends Binder {
        /**
         * Hands the binding client this service instance directly, which is how it reaches
         * setCallback and getSessionId.
         */
        public FloatTipsWinService getService() {
            return FloatTipsWinService.this;
        }

    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The intent's extras fill the views that onCreate wired, and the 45-second timeout counts
        // from this bind, not from creation. Each bind returns a new LocalBinder.
        Logger.logErrorTagged("call", "邀请onBind");
        readIntentExtras(intent);
        startCallTimeout();
        return new LocalBinder();
    }

    @Override
    public void onClick(View v) {
        // Declining posts VideoCallEvent(4) and only dismisses; answering posts VideoCallEvent(2)
        // and opens the call page with isAccept true; tapping the card body opens it with isAccept
        // false.
        if (v.getId() == R.id.liner_disconnect) {
            Logger.logErrorTagged("call", "---win挂断");
            EventBus.getDefault().post(new VideoCallEvent(4));
            dismissFloat();
        } else if (v.getId() == R.id.liner_connect) {
            Logger.logErrorTagged("call", "---win接通");
            EventBus.getDefault().post(new VideoCallEvent(2));
            openCallPage(true);
        } else if (v.getId() == R.id.rel_float_parent) {
            Logger.logErrorTagged("call", "---win等待");
            openCallPage(false);
        }
    }

    /**
     * 创建来电邀请提醒窗口
     */
    private void showReminderWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // Centred horizontally and placed 30 dp below the top of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.y = SizeUtils.dp2px(30f);
        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        layoutParams.format = PixelFormat.RGBA_8888;
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_video_reminder_window_layout, null);
        // On Android O and above, adding a TYPE_APPLICATION_OVERLAY window throws unless the app
        // holds the draw-over-other-apps permission.
        windowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // Assigns the layoutParams field as well as returning it. TYPE_APPLICATION_OVERLAY is used
        // from O onward, where the older phone window type is no longer accepted for overlays.
        layoutParams = new WindowManager.LayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window takes no focus and does not capture touches outside its bounds, so the app
        // underneath keeps input while the card shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // This leaves 12 dp on each side once the window is centred; on a 1080 px screen at
        // density 3, 24 dp is 72 px, giving a width of 1008 px.
        layoutParams.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(24F);
        layoutParams.height = SizeUtils.dp2px(72f);
        return layoutParams;
    }

    private void readIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without a bundle, the fields keep their previous values, which are null on the first
        // bind. updateViews still runs, so the name shows empty and the card shows voice-call text
        // and icon because callMode is 0.
        if (bundle != null) {
            callMode = bundle.getInt("callmode", 1);
            callerName = bundle.getString("name");
            avatarUrl = bundle.getString("avatar");
            roomNo = bundle.getString("roomNo");
            liveRoomToken = bundle.getString("liveRoomToken");
            sessionId = bundle.getString("sessionId");
        }
        updateViews();
    }

    private void initViews() {
        rootLayout = floatView.findViewById(R.id.rel_float_parent);
        avatarView = floatView.findViewById(R.id.img_header);
        nameView = floatView.findViewById(R.id.tv_name);
        tipsView = floatView.findViewById(R.id.tv_tips);
        disconnectLayout = floatView.findViewById(R.id.liner_disconnect);
        connectLayout = floatView.findViewById(R.id.liner_connect);
        connectTypeIcon = floatView.findViewById(R.id.iv_connect_type);
        disconnectLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        floatView.setOnTouchListener(new SwipeTouchListener());
    }

    /**
     * 显示最小化浮窗
     */
    private void showMinimizeWindow() {
        // removeViews stops the ringing and detaches the reminder before the minimized window
        // replaces floatView. The timeout is not cancelled here, so if 45 seconds pass,
        // dismissFloat removes the minimized window too.
        removeViews();
        minimizeLayout = (LinearLayout) (floatView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.float_minimize_window_layout, null))
                .findViewById(R.id.liner_float_parent);
        ((TextView) floatView.findViewById(R.id.tv_min_desc)).setText("待接听");
        lottieView = floatView.findViewById(R.id.lottie_call);
        lottieView.playAnimation();
        // The window is anchored at the top-left, and an x equal to the full screen width pushes
        // it toward the right edge, 100 dp down.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = ScreenUtils.getScreenWidth();
        layoutParams.y = SizeUtils.dp2px(100F);
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManager.addView(floatView, layoutParams);
        minimizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCallPage(false);
            }
        });
        // The reminder's swipe listener went with the old view; the new window gets a drag
        // listener instead.
        floatView.setOnTouchListener(new WindowDragListener());
    }

    private void dismissFloat() {
        // The callback fires after the window is gone, on every path through here: decline,
        // answer, tap, swipe down and timeout.
        removeViews();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private void removeViews() {
        // Each resource is null-checked, so repeated calls from onUnbind and onDestroy find
        // nothing left to remove.
        try {
            stopRinging();
            if (floatView != null) {
                windowManager.removeView(floatView);
                floatView = null;
            }
            if (lottieView != null) {
                lottieView.cancelAnimation();
                lottieView = null;
            }
        } catch (Exception ignored) {
        }
    }

    private void updateViews() {
        // A null or empty URL falls back to the bundled default avatar. This needs initViews to
        // have set avatarView first, which onCreate ensures before any bind.
        if (TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(getApplication()).load(R.mipmap.img_default_avatar).into(avatarView);
        } else {
            Picasso.with(getApplication()).load(avatarUrl).into(avatarView);
        }
        nameView.setText(callerName);
        tipsView.setText(callMode == 1 ? "邀请你语音通话" : "邀请你视频通话");
        connectTypeIcon.setImageResource(callMode == 1 ? R.mipmap.ic_voice_small : R.mipmap.ic_video_small);
    }

    private void startCallTimeout() {
        // Any earlier timer is cancelled first, so rebinding never leaves two timeouts pending.
        // After 45000 ms the window is dismissed and the callback fires, both on the main thread
        // (the task itself runs on the Timer's own thread).
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> dismissFloat());
                Logger.logErrorTagged("call", "---接听超时");
            }
        };
        timer.schedule(timerTask, 45000);
    }

    private void startRinging() {
        // 按振动模式从下标 0 开始循环振动，直到 cancel
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat index 0, the pattern waits 1000 ms, vibrates 1000 ms, waits 2000 ms and
        // vibrates 50 ms, then starts over every 4050 ms until cancel.
        vibrator.vibrate(new long[]{1000, 1000, 2000, 50}, 0);
        ringPlayer = new RingtonePlayer();
        ringPlayer.start();
    }

    private void stopRinging() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
    }

    private void cancelTimers() {
        // Timer.cancel discards any scheduled task, and nulling both fields means a second call
        // does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void release() {
        try {
            // Announces that the invitation has ended, balancing the HeartbeatEvent(true) posted
            // in onCreate.
            EventBus.getDefault().post(new HeartbeatEvent(false));
            removeViews();
            cancelTimers();
            Logger.logErrorTagged("call", "邀请onDestroy");
        } catch (Exception e) {
            Logger.logErrorTagged("call", "异常");
        }
    }

    private void openCallPage(boolean isAccept) {
        // Dismissing first means the callback runs and ringing stops before VideoCallImpl starts
        // the call page, which receives the stored caller data and the isAccept flag.
        dismissFloat();
        VideoCallImpl.startVideoCall(this, sessionId, roomNo, liveRoomToken, callMode, callerName, avatarUrl, isAccept);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    // 提醒窗口手势：下滑进入通话页，上滑最小化
    public class SwipeTouchListener implements View.OnTouchListener {
        public int downRawX, downRawY;
        public boolean moved = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the screen coordinates at down and up are compared. A vertical change
                    // of at least 1 px marks the gesture as consumed, but exactly 1 px triggers no
                    // action, because the branches below need at least 2 px.
                    if (Math.abs(event.getRawY() - downRawY) >= 1) {
                        moved = true;
                    }
                    // Horizontal travel over 100 px takes precedence and is only logged.
                    // Otherwise, for example, a touch down at y 500 and up at y 497 gives -3, so
                    // the window minimizes; up at y 503 gives 3, so the call page opens.
                    if (Math.abs(event.getRawX() - downRawX) > 100) {
                        Logger.logErrorTagged("zz", "左右移动");
                    } else if (event.getRawY() - downRawY >= 2) {
                        Logger.logErrorTagged("zz", "下移");
                        openCallPage(false);
                    } else if (event.getRawY() - downRawY <= -2) {
                        Logger.logErrorTagged("zz", "上移");
                        showMinimizeWindow();
                    }
                    break;
            }
            // The result is true only on an UP with vertical movement; DOWN and MOVE always return
            // false.
            return moved;
        }
    }


    public class WindowDragListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    prevRawX = (int) event.getRawX();
                    prevRawY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentRawX = (int) event.getRawX();
                    currentRawY = (int) event.getRawY();
                    // The window moves by the finger's change since the previous event: for
                    // example, prevRawX 300 and currentRawX 320 shift layoutParams.x by 20. The
                    // prev values are then updated so each step adds only its own change.
                    layoutParams.x = layoutParams.x + (currentRawX - prevRawX);
                    layoutParams.y = layoutParams.y + (currentRawY - prevRawY);
                    windowManager.updateViewLayout(floatView, layoutParams);
                    prevRawX = currentRawX;
                    prevRawY = currentRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                    // This compares screen coordinates at down and up; a difference of 1 px or
                    // more on either axis counts as a drag, and UP then returns true. The drag
                    // state lives in the service's fields.
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        moved = true;
                    }
                    break;
            }
            return moved;
        }
    }
}
