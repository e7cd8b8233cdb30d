/*
 * Shows a small draggable overlay window for a call while it is minimized, and counts the call
 * time in it. onCreate inflates the view and adds it to the WindowManager. onBind then reads the
 * call state from the Intent extras, draws it and starts a one-second Timer whose ticks bump
 * callSecond and redraw on the UI thread. Clients reach the service through LocalBinder and call
 * setConnected, which resets and restarts the count. onUnbind and onDestroy both cancel the timer
 * and remove the overlay, and null checks let both run in turn.
 */
package com.tz.imkit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tz.imkit.VideoChatViewActivity;

import app.common.Logger;
import com.tz.imkit.R;
import app.chat.view.util.CallFormatter;
import app.util.DensityUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatMinWinService extends Service {
    /**
     * 定时器
     */
    public Timer timer;
    /**
     * 定时器任务
     */
    public TimerTask timerTask;

    /**
     * Created by addFloatView and shared with FloatTouchListener, which moves the window by
     * changing x and y and applying the params again.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    /**
     * Elapsed seconds shown while connected; timer ticks increment it inside a Runnable posted to
     * descText, so the increment runs on the UI thread, not on the Timer thread.
     */
    public int callSecond;
    public boolean isConnect;

    public View floatView;
    public int callMode;
    public LinearLayout parentLayout;
    public TextView descText;
    public LottieAnimationView callAnimation;


    public class FloatTouchListener implements View.OnTouchListener {
        public int lastX, lastY;//上一次位置的坐标

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    lastX = nowX;
                    lastY = nowY;
                    //更新浮动窗口数据
                    layoutParams.x += movedX;
                    layoutParams.y += movedY;
                    //更新浮动窗口布局参数
                    windowManager.updateViewLayout(floatView, layoutParams);
                    break;
            }
            return false;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logErrorTagged("call", "接听onBind");
        // 获取传递过来的参数
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            callSecond = bundle.getInt("callSecond", 0);
            callMode = bundle.getInt("callmode", 1);
            isConnect = bundle.getBoolean("isConnect", false);
        }
        Logger.logErrorTagged("call", "--最小化mCallSecond=" + callSecond + "--isConnect=" + isConnect);
        // The status is shown first. The timer's first tick then advances it by one after a
        // second, so 5 becomes 6.
        updateCallStatus();
        startCallTimer();
        // Android calls onBind only for the first client that binds with an equal Intent and
        // reuses this binder for later binds, so these extras are read once for such a binding.
        return new LocalBinder();
    }

    /**
     * 初始化，绑定view
     */
    @Override
    public void onCreate() {
        super.onCreate();
        callSecond = 0;
        Logger.logErrorTagged("call", "接听onCreate");
        addFloatView();
        bindViews();
    }

    @Override
    public void onDestroy() {
        releaseFloatWindow();
        super.onDestroy();
    }

    private void releaseFloatWindow() {
        try {
            cancelTimers();
            removeFloatView();
            Logger.logErrorTagged("call", "onDestroy-通话界面UI启动的最小化");
        } catch (Exception e) {
            Logger.logErrorTagged("call", "异常");
        }
    }

    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logErrorTagged("call", "接听onUnbind");
        cancelTimers();
        // The overlay is removed as soon as the last client unbinds, before onDestroy; the removal
        // in onDestroy then finds floatView null and does nothing.
        removeFloatView();
        return super.onUnbind(intent);
    }

    /**
     * 设置LayoutParams
     *
     * @return WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the window type app overlays must use from API 26 on; older
        // versions get TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //设置为不获取焦点,触摸悬浮窗外部
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * 绑定view，并给LinearLayout绑定触摸监听器
     */
    private void bindViews() {
        parentLayout = floatView.findViewById(R.id.liner_float_parent);
        descText = floatView.findViewById(R.id.tv_min_desc);
        callAnimation = floatView.findViewById(R.id.lottie_call);
        parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatMinWinService.this, VideoChatViewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        floatView.setOnTouchListener(new FloatTouchListener());
    }

    /**
     * 添加floatView到windowManager
     */
    private void addFloatView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With START|TOP gravity, x and y are offsets from the left and top edges; x is set to the
        // full screen width to push the window toward the right edge, and y is set 100 dp down
        // from the top.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = ScreenUtils.getScreenWidth();
        layoutParams.y = DensityUtils.dpToPx(100.0F);
        //设置动画
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        //设置像素格式
        layoutParams.format = PixelFormat.RGBA_8888;
        //加载视图
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_minimize_window_layout, null);

        windowManager.addView(floatView, layoutParams);
    }


    /**
     * 移除floatView
     */
    private void removeFloatView() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    private void updateCallStatus() {
        if (isConnect) {
            // formatDuration receives milliseconds, so 65 seconds is passed as 65000.
            descText.setText(CallFormatter.formatDuration(callSecond * 1000));
            callAnimation.cancelAnimation();
        } else {
            // Before connection the window shows a fixed label and plays the Lottie animation; the
            // connected branch above cancels it.
            descText.setText("待接听");
            callAnimation.playAnimation();
        }
    }

    private void startCallTimer() {
        // Cancelling first keeps at most one Timer running, even when setConnected is called
        // again. When the call is not connected, no new timer starts and the count stays where it
        // is.
        cancelTimers();
        if (!isConnect) {
            return;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (descText != null)
                    descText.post(new Runnable() {
                        @Override
                        public void run() {
                            callSecond++;
                            updateCallStatus();
                        }
                    });
            }
        };
        // First tick after 1000 ms, then one every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);

    }

    /**
     * Resets the count to 0 and restarts the timer without redrawing the text, so after
     * setConnected(true) the text changes on the first tick, one second later, showing 1 second.
     */
    public void setConnected(boolean isConnect) {
        this.isConnect = isConnect;
        this.callSecond = 0;
        startCallTimer();
    }


    /**
     * 自定义Binder类继承自Binder
     */
    public class LocalBinder extends Binder {
        public FloatMinWinService getService() {
            return FloatMinWinService.this;
        }
    }
}
