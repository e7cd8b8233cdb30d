/*
 * Drives a VideoMediaPlayer from a CCVideoView subclass, turning player callbacks (prepare, info,
 * error, seek, completion) into control-bar, loading, error and full-screen UI changes for one
 * video at a time. A main-thread Handler runs three self-reposting loops. Code 1 refreshes the
 * seek bars and times every 450 ms while playing, code 2 hides the bars after 5 s, and code 30
 * saves the furthest position reached every 3 s into the "videoProgress" preferences, keyed by
 * URL. Full-screen mode also registers a battery/connectivity receiver and a one-second clock
 * Timer, both torn down on exit or release. initPlayer must run before the playback methods,
 * setAppBarParts must run before anything that pins or releases the app bar, and the context must
 * be an Activity because it is cast to one throughout.
 */
package com.taldador.playerlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.taldador.playerlib.adapter.SpeedAdapter;

import app.player.lib.R;
import app.player.lib.util.SettingUtils;
import app.player.lib.util.TimeUtils;
import app.video.sdk.media.player.OnPlayerErrorListener;
import com.taldador.commonlib.utils.NetworkUtils;
import lib.media.sdk.play.player.VideoMediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CCVideoViewPlayer extends CCVideoView implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnSeekCompleteListener,
        OnPlayerErrorListener {
    /**
     * App bar and child that expandAppBar and restoreScrollFlags work on; all three come from
     * setAppBarParts, and both helpers dereference appBarChild and appBar.
     */
    public AppBarLayout appBar;
    public View appBarChild;
    public AppBarLayout.LayoutParams appBarParams;
    /**
     * Lets enterFullScreen register batteryNetReceiver only once, and lets exitFullScreen or
     * release unregister it only when registered, since unregistering an unregistered receiver
     * throws IllegalArgumentException.
     */
    public boolean receiverRegistered;
    /**
     * Clock timer used only in full-screen; cancelTimers nulls it so startProgressTimer always
     * builds a fresh Timer, because a cancelled Timer cannot be scheduled again.
     */
    public Timer progressTimer;
    public TimerTask progressTimerTask;
    /**
     * Last clock string written to timeText; updateTimeView compares against it to skip redundant
     * setText calls.
     */
    public String lastTimeText;
    public VideoCallBack videoCallBack;
    public ViewGroup rootGroup;

    /**
     * Bound to the thread that creates the view; each of its loops re-posts itself, and
     * pausePlayback, onCompletion and onError stop them all at once with
     * removeCallbacksAndMessages(null).
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // While playing, this case syncs both seek bars and time labels to the player
                    // and hides the cover and big play button, then re-posts itself in 450 ms.
                    // Once the player is not playing it stops re-posting and shows the controls
                    // instead.
                    if (null != player) {
                        if (player.isPlaying()) {
                            seekBar.setMax((int) player.getDuration());
                            seekBar.setProgress((int) player.getCurrentPosition());

                            fullScreenSeekBar.setMax((int) player.getDuration());
                            fullScreenSeekBar.setProgress((int) player.getCurrentPosition());

                            currentTimeText.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
                            totalTimeText.setText(TimeUtils.formatDuration(player.getDuration()));

                            currentTimeFullScreen.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
                            totalTimeFullScreen.setText(TimeUtils.formatDuration(player.getDuration()));

                            if (coverImage.getVisibility() == VISIBLE) {
                                coverImage.setVisibility(GONE);
                            }

                            if (bigPlayButton.getVisibility() == VISIBLE) {
                                bigPlayButton.setVisibility(GONE);
                            }

                            tinyPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
                            fullScreenPlayButton.setImageResource(R.drawable.c_video_stop_tiny);

                            // The near-end check below runs on every tick past 90 percent, so
                            // onNearEnd fires repeatedly, about every 450 ms. For a 100000 ms
                            // video it begins once the position passes 90000.
                            sendEmptyMessageDelayed(1, 450);

                            // 90%播放时回调
                            if (player.getCurrentPosition() > player.getDuration() * 0.9) {
                                if (videoCallBack != null) {
                                    videoCallBack.onNearEnd();
                                }
                            }

                        } else {
                            bigPlayButton.setImageResource(R.drawable.c_video_play);
                            bigPlayButton.setVisibility(GONE);

                            //暂停播放
                            showBottomBar(true);
                        }
                    }
                    break;

                // Auto-hide for the control bars, posted 5000 ms after playback starts or after a
                // tap reveals them.
                case 2:
                    showBottomBar(false);
                    break;
                // saveProgressPeriodically re-posts code 30 itself, so a single send keeps saving
                // until the messages are cleared or it returns early.
                case 30:
                    saveProgressPeriodically();
                    break;
            }
        }
    };

    /**
     * Feeds the full-screen status strip: battery broadcasts update batteryLayout and connectivity
     * broadcasts choose the network icon.
     */
    public BroadcastReceiver batteryNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Missing extras default to status 1, which the check below treats as not
                // charging, and level 0.
                int status = intent.getIntExtra("status", 1);
                int level = intent.getIntExtra("level", 0);
                intent.getIntExtra("scale", 0);
                // 2: 充电中, 5: 已充满
                boolean charging = status == 2 || status == 5;
                batteryLayout.updateBattery(level, charging);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Type 1 shows the Wi-Fi icon and 0 the no-network icon; any other value falls
                // through to the mobile-data icon.
                if (NetworkUtils.getNetworkType(context) == 1) {
                    networkIcon.setImageResource(R.drawable.icon_wifi);
                } else if (NetworkUtils.getNetworkType(context) == 0) {
                    networkIcon.setImageResource(R.drawable.icon_no_network);
                } else {
                    networkIcon.setImageResource(R.drawable.icon_flow);
                }
            }
        }
    };

    /**
     * Can be called repeatedly: each field is checked, cancelled and nulled.
     */
    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * Pins the app bar open: scroll flags 0 stop the child from scrolling away, then the bar is
     * expanded. It runs when playback starts, when rendering begins and when full-screen is
     * entered.
     */
    private void expandAppBar() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        appBarParams.setScrollFlags(0);
        appBarChild.setLayoutParams(appBarParams);
        appBar.setExpanded(true);
    }

    private void hideVolumeView() {
        brightnessLayout.setVisibility(GONE);
    }

    /**
     * Writes the clock at once, then replaces any running timer with one firing immediately and
     * every 1000 ms. Because cancelTimers runs first the null check always passes, so repeated
     * calls never stack timers.
     */
    private void startProgressTimer() {
        updateTimeView();
        cancelTimers();
        if (null == progressTimer) {
            progressTimer = new Timer();
            progressTimerTask = new ProgressTimerTask();
            progressTimer.schedule(progressTimerTask, 0, 1000);
        }
    }

    /**
     * Lets the app bar child scroll again by restoring scroll flags 3. It runs on pause or
     * completion outside full-screen, and when leaving full-screen while paused.
     */
    private void restoreScrollFlags() {
        appBarParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        appBarParams.setScrollFlags(3);
        appBarChild.setLayoutParams(appBarParams);
    }

    /**
     * Runs on the Timer's background thread, so it posts updateTimeView to the UI thread, and does
     * nothing once the activity is finishing.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (context != null && !((Activity) context).isFinishing()) {
                // 刷新时间显示
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTimeView();
                    }
                });
            }
        }
    }

    public CCVideoViewPlayer(@NonNull Context context) {
        super(context, null);
    }

    public CCVideoViewPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the controls in the paused look: bars shown, play icons on the tiny and full-screen
     * buttons, loading hidden. With flag true, as onCompletion passes, both seek bars are also
     * filled to the end and both labels show the duration, so a 60000 ms video shows 60000 as both
     * current and total.
     */
    private void updateProgressUi(boolean flag) {
        if (null != player) {
            //暂停播放
            showBottomBar(true);
            bigPlayButton.setVisibility(GONE);
            bigPlayButton.setImageResource(R.drawable.c_video_play);
            tinyPlayButton.setImageResource(R.drawable.c_video_play_tiny);
            fullScreenPlayButton.setImageResource(R.drawable.c_video_play_tiny);

            loadingLayout.setVisibility(GONE);

            if (flag && seekBar != null) {
                seekBar.setMax((int) player.getDuration());
                seekBar.setProgress((int) player.getDuration());
                currentTimeText.setText(TimeUtils.formatDuration(player.getDuration()));
                totalTimeText.setText(TimeUtils.formatDuration(player.getDuration()));
            }

            if (flag && fullScreenSeekBar != null) {
                fullScreenSeekBar.setMax((int) player.getDuration());
                fullScreenSeekBar.setProgress((int) player.getDuration());
                currentTimeFullScreen.setText(TimeUtils.formatDuration(player.getDuration()));
                totalTimeFullScreen.setText(TimeUtils.formatDuration(player.getDuration()));
            }
        }
    }

    /**
     * Routes every player callback, including the SDK's own player-error callback, to this view;
     * initPlayer calls it right after creating the player.
     */
    private void bindPlayerListeners() {
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnPlayerErrorListener(this);
    }

    /**
     * Called on each clock tick and on full-screen taps; writes timeText only when the formatted
     * clock differs from lastTimeText.
     */
    private void updateTimeView() {
        String curTime = TimeUtils.formatClock(System.currentTimeMillis());
        LogUtils.d("showCurrentTimeView" + curTime);
        if (!curTime.equals(lastTimeText)) {
            timeText.setText(curTime);
            lastTimeText = curTime;
        }
    }

    /**
     * Shows the error panel only when the player is paused and the panel is not already visible;
     * callers set errorMessage and reloadText themselves.
     */
    private void showReplayPanel() {
        if (player.isPlaying()) {
            return;
        }
        if (errorLayout.getVisibility() == GONE) {
            bigPlayButton.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the strip's space in the layout when hidden.
     */
    private void setPanelVisibility(boolean visibility) {
        int state = visibility ? VISIBLE : View.INVISIBLE;
        batteryLayout.setVisibility(state);
        networkIcon.setVisibility(state);
        timeText.setVisibility(state);
    }


    /**
     * Shared by the volume and brightness gestures: params is a 0–100 value on volumeProgress, and
     * for volume 0 or below shows the mute icon.
     */
    private void showVolumeOrBrightness(boolean isVolume, int params) {
        brightnessLayout.setVisibility(View.VISIBLE);
        if (isVolume) {
            if (params <= 0) {
                brightnessIcon.setImageResource(R.drawable.icon_mute);
            } else {
                brightnessIcon.setImageResource(R.drawable.icon_volume);
            }
        } else {
            brightnessIcon.setImageResource(R.drawable.icon_brightness);
        }
        volumeProgress.setMax(100);
        volumeProgress.setProgress(params);
    }

    /**
     * Sets the pause icons only if the player already reports playing; startPlayback calls it
     * right after player.start().
     */
    private void hideLoadingIfPlaying() {
        if (null != player) {
            if (player.isPlaying()) {
                bigPlayButton.setVisibility(GONE);
                tinyPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
                fullScreenPlayButton.setImageResource(R.drawable.c_video_stop_tiny);
            }
        }
    }

    /**
     * Creates the player, hooks the texture view's surface listener, applies autoplay and the port
     * from PlayerApplication, then binds all listeners.
     */
    @Override
    public void initPlayer(boolean autoPlay, final ViewGroup rootGroup) {
        this.textureView.setSurfaceTextureListener(this);
        this.rootGroup = rootGroup;
        player = new VideoMediaPlayer();
        player.setAutoPlay(autoPlay);
        player.setPort(PlayerApplication.getPort());
        bindPlayerListeners();
    }

    @Override
    public void setupSpeedPanel() {
        super.setupSpeedPanel();
        // Picking the current index only fades the panel and returns. A new index updates
        // defaultSpeedIndex, the player speed and the label, so 1.5 shows "1.5X", then notifies
        // videoCallBack.
        speedAdapter.setOnSpeedSelectListener(new SpeedAdapter.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(float s, int p) {
                if (speedLayout.getVisibility() == VISIBLE) {
                    fadeInView(speedLayout);
                }
                if (defaultSpeedIndex == p) {
                    return;
                }
                defaultSpeedIndex = p;
                CCVideoViewPlayer.this.setSpeed(s);
                speedText.setText(s + "X");

                if (videoCallBack != null) {
                    videoCallBack.onSpeedChanged(s);
                }
            }
        });
    }

    /**
     * Does nothing once the activity is finishing or before topLayout is bound. Showing in
     * full-screen reveals the lock button; hiding clears every bar, the big play button and the
     * lock button.
     */
    @Override
    public void showBottomBar(boolean isShow) {
        if (!((Activity) context).isFinishing()) {
            if (topLayout != null) {
                // 窗口可见
                if (isShow) {
                    if (screenMode == MODE_FULL_SCREEN) {
                        lockScreenLayout.setVisibility(VISIBLE);
                    } else {
                        lockScreenLayout.setVisibility(GONE);
                    }

                    // Locked full-screen keeps the top and bottom bars hidden so only the lock
                    // control is reachable.
                    if (screenMode == MODE_FULL_SCREEN && locked) {

                    } else {
                        topLayout.setVisibility(VISIBLE);
                        if (screenMode == MODE_FULL_SCREEN) {
                            bottomFullScreenLayout.setVisibility(VISIBLE);
                        } else {
                            bottomLayout.setVisibility(VISIBLE);
                        }
                    }
                }
                // 窗口不可见
                else {
                    topLayout.setVisibility(GONE);
                    bottomLayout.setVisibility(GONE);
                    bottomFullScreenLayout.setVisibility(GONE);
                    bigPlayButton.setVisibility(GONE);
                    lockScreenLayout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Ignored while locked; otherwise toggles between pausePlayback and startPlayback.
     */
    @Override
    public void handleDoubleTap(MotionEvent e) {
        if (locked) {
            return;
        }
        if (null != player) {
            if (player.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void switchClarity(String newClarityName, int newClarity) {
        resolutionText.setText(newClarityName);
        try {
            currentClarity = newClarity;
            loadingLayout.setVisibility(VISIBLE);
            player.reset();
            player.setSurface(surface);
            ((PlayerApplication) context.getApplicationContext()).startService();
            player.setClarity(newClarity);
            player.changeClarity(context, newClarity);
            player.prepareAsync();
        } catch (IOException e1) {
            e1.printStackTrace();
            errorMessage.setText("加载失败，请重试");
            showReplayPanel();
            reloadText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void handleSingleTap(MotionEvent e) {
        //显示/关闭 控件
        if (null != player && (player.isPlaying() || seekInProgress)) {
            // Taps toggle the bars only while playing or during the post-completion seek. The
            // visibility of the current mode's bottom bar decides the direction, and in
            // full-screen the clock is refreshed first.
            if (screenMode == MODE_FULL_SCREEN) {

                updateTimeView();

                showBottomBar(bottomFullScreenLayout.getVisibility() == View.GONE);
            } else {
                showBottomBar(bottomLayout.getVisibility() == View.GONE);
            }

            // After the toggle, hidden bars cancel any pending auto-hide, while visible bars
            // schedule one 5000 ms later.
            if (player.isPlaying()) {
                if (bottomLayout.getVisibility() == GONE && bottomFullScreenLayout.getVisibility() == GONE) {
                    uiHandler.removeMessages(2);
                } else {
                    uiHandler.sendEmptyMessageDelayed(2, 5000);
                }
            }
        } else {
            // When not playing, taps toggle the bars only while the error panel is visible, using
            // topLayout as the current state.
            if (errorLayout.getVisibility() == VISIBLE) {
                showBottomBar(topLayout.getVisibility() == View.GONE);
            }
        }

        // Any tap also dismisses the speed panel through fadeInView.
        if (speedLayout.getVisibility() == VISIBLE) {
            fadeInView(speedLayout);
        }
    }

    @Override
    public void showBrightnessOverlay(float percent, int lightParams) {
        showVolumeOrBrightness(false, lightParams);
    }

    @Override
    public void startPlayback() {
        // Clears the completion-seek flag so buffering and seek callbacks act normally again. The
        // refresh, auto-hide and save loops are posted before the player starts.
        seekInProgress = false;
        expandAppBar();
        uiHandler.sendEmptyMessage(1);
        uiHandler.sendEmptyMessageDelayed(2, 5000);
        uiHandler.sendEmptyMessageDelayed(30, 3000);
        if (player != null) {
            player.start();
        }
        hideLoadingIfPlaying();
    }

    @Override
    public int getCurrentPosition() {
        // Clamps to the duration, so a reported 61000 ms with a 60000 ms duration returns 60000;
        // returns 0 without a player. Values are narrowed to int.
        int position = 0;
        if (null != player) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            if (currentPosition > duration) {
                position = (int) duration;
            } else {
                position = (int) currentPosition;
            }
        }
        return position;
    }

    @Override
    public void setStateStopped() {
        screenMode = MODE_TINY;
    }

    @Override
    public void saveProgressPeriodically() {
        // Stores the position only when it beats the saved one, so the saved value only grows
        // until onCompletion resets it to 0. For example, saved 30000 and current 25000 after a
        // backward seek keeps 30000. Returning early also ends the loop, since nothing is
        // re-posted.
        if (player == null || videoUrl == null) return;
        int currentPosition = getCurrentPosition();
        if (currentPosition > getSaveVideoProgress()) {
            SPUtils.getInstance("videoProgress").put(videoUrl, currentPosition);
        }
        uiHandler.sendEmptyMessageDelayed(30, 3000);
    }

    @Override
    public int getSaveVideoProgress() {
        // Saved position in ms for the current URL, 0 when none is stored.
        return SPUtils.getInstance("videoProgress").getInt(videoUrl, 0);
    }

    @Override
    public void finishActivity() {
        ((Activity) context).finish();
    }

    /**
     * Reverses enterFullScreen: portrait orientation and normal bars, with the status receiver and
     * clock timer torn down. The app bar is released to scroll only when paused, so it stays
     * pinned while video plays.
     */
    @Override
    public void exitFullScreen() {
        locked = false;
        ScreenUtils.setPortrait((Activity) context);
        titleText.setVisibility(GONE);
        lockScreenLayout.setVisibility(GONE);
        bottomFullScreenLayout.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        fullScreenButton.setImageResource(R.drawable.c_video_enlarge);
        screenMode = MODE_NORMAL;
        if (!player.isPlaying()) {
            restoreScrollFlags();
        }
        setPanelVisibility(false);
        if (receiverRegistered) {
            context.unregisterReceiver(batteryNetReceiver);
            receiverRegistered = false;
        }
        cancelTimers();
    }

    @Override
    public void setSpeed(float speed) {
        if (null != player) {
            // Stored only when a player exists, so a call before initPlayer changes neither
            // playbackSpeed nor the player.
            playbackSpeed = speed;
            player.setSpeed(speed);
        }
    }

    @Override
    public void togglePlayback() {
        if (null != player) {
            if (player.isPlaying()) {
                pausePlayback();
            } else {
                seekInProgress = false;
                startPlayback();
            }
        }
    }

    /**
     * Reads locked without changing it: locked hides the bars and shows the locked icon, unlocked
     * shows them again.
     */
    @Override
    public void toggleLockScreen() {
        if (locked) {
            lockScreenIcon.setImageResource(R.drawable.ic_lock_play);
            topLayout.setVisibility(GONE);
            bottomFullScreenLayout.setVisibility(GONE);
            bigPlayButton.setVisibility(GONE);
        } else {
            lockScreenIcon.setImageResource(R.drawable.ic_unlock_play);
            topLayout.setVisibility(VISIBLE);
            bottomFullScreenLayout.setVisibility(VISIBLE);
            bigPlayButton.setVisibility(GONE);
        }
    }

    @Override
    public void setVolume(int percent) {
        if (null != player) {
            // The same value is applied to both channels.
            player.setVolume(percent, percent);
        }
    }

    @Override
    public void startProgressRefresh() {
        // One message starts the self-reposting refresh loop, which stops on its own once playback
        // is not running.
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void stopProgressRefresh() {
        uiHandler.removeMessages(1);
    }

    /**
     * Switches to landscape and full-screen bars, pins the app bar, shows the status strip,
     * registers the receiver once and starts the clock. Registering for the sticky battery
     * broadcast delivers the current level immediately.
     */
    @Override
    public void enterFullScreen() {
        ScreenUtils.setLandscape((Activity) context);
        titleText.setVisibility(VISIBLE);
        lockScreenLayout.setVisibility(VISIBLE);
        bottomFullScreenLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        titleText.requestFocus();
        fullScreenButton.setImageResource(R.drawable.c_video_shrink);
        screenMode = MODE_FULL_SCREEN;
        expandAppBar();
        bigPlayButton.setVisibility(GONE);
        if (!locked) {
            lockScreenIcon.setImageResource(R.drawable.ic_unlock_play);
        }
        setPanelVisibility(true);
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(batteryNetReceiver, filter);
            receiverRegistered = true;
        }
        startProgressTimer();
    }

    @Override
    public void restartPlayback() {
        if (null != player && !TextUtils.isEmpty(videoUrl)) {
            player.stop();
            player.reset();
            player.setVideoPlayInfo(videoUrl, "YOUR_USER_ID", "YOUR_API_KEY", null, context);
            player.setSurface(surface);
            ((PlayerApplication) context.getApplicationContext()).startService();
            player.prepareAsync();
        }
    }

    @Override
    public void onPlayClicked() {
        if (null != player && player.isPlaying()) {
            pausePlayback();
        } else {
            // Only MODE_NORMAL goes through the network check in onPlayClick. Other modes resume
            // directly.
            if (screenMode == MODE_NORMAL) {
                onPlayClick();
            } else {
                togglePlayback();
            }
        }
    }

    @Override
    public void pausePlayback() {
        if (screenMode == MODE_NORMAL) {
            restoreScrollFlags();
        }
        // Removing every handler message stops the refresh, auto-hide and save loops together,
        // which is why startPlayback re-posts all three on resume.
        uiHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.pause();
        }
        updateProgressUi(false);
    }

    @Override
    public void hideSeekOverlay() {
        changePositionLayout.setVisibility(GONE);
    }

    @Override
    public void seekTo(long timeLine) {
        if (player != null) {
            // Lands one second before the requested point, floored at 0: 5000 becomes 4000 and 500
            // becomes 0.
            player.seekTo(Math.max(timeLine - 1000, 0));
        }
    }

    public boolean isPlayingNow() {
        return player != null && player.isPlaying();
    }

    @Override
    public void endVolumeAdjust() {
        hideVolumeView();
    }

    @Override
    public void release() {
        // Exceptions while stopping are swallowed, and player becomes null only if none is thrown
        // first; after that, every null-checked player path does nothing.
        try {
            if (null != player) {
                player.pause();
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (null != this.speedAdapter) {
            speedAdapter.release();
        }
        if (receiverRegistered && null != context) {
            context.unregisterReceiver(batteryNetReceiver);
            receiverRegistered = false;
        }
        cancelTimers();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogUtils.dTag("v", "==onPrepared==");
        if (null != player) {
            currentTimeText.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
            totalTimeText.setText(TimeUtils.formatDuration(player.getDuration()));
            currentTimeFullScreen.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
            totalTimeFullScreen.setText(TimeUtils.formatDuration(player.getDuration()));
            if (player.isAutoPlay()) {
                uiHandler.sendEmptyMessage(1);
                uiHandler.sendEmptyMessageDelayed(2, 5000);
                uiHandler.sendEmptyMessageDelayed(30, 3000);
            }

            initClarityData();

            int seekToProgress = getSaveVideoProgress();
            player.seekTo(Math.max(seekToProgress, 0));
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Resets the saved position to 0 and seeks to the start with seekInProgress set, so
        // onSeekComplete skips its refresh and buffering shows no loading overlay. The bars are
        // then filled to the full duration.
        LogUtils.dTag("vi", "======onCompletion==============");
        if (player != null && !TextUtils.isEmpty(videoUrl)) {
            SPUtils.getInstance("videoProgress").put(videoUrl, 0);
            seekInProgress = true;
            player.seekTo(0);
            if (screenMode != MODE_FULL_SCREEN) {
                restoreScrollFlags();
            }
        }
        uiHandler.removeCallbacksAndMessages(null);
        updateProgressUi(true);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Loading is not shown during the post-completion seek, and otherwise only when
                // playback is expected: autoplay is on or the player is playing.
                if(!seekInProgress) {
                    if(player != null) {
                        if(player.isAutoPlay()
                                || player.isPlaying()) {
                            loadingLayout.setVisibility(VISIBLE);
                        }
                    }
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                loadingLayout.setVisibility(GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                expandAppBar();
                break;
            // For info code 805 the controls switch to the paused look without moving the seek
            // bars.
            case 805:
                updateProgressUi(false);
                break;
        }
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Both branches show the error panel with the reload option through runOnUiThread. Error
        // -10000 with network type 0 always does; any other error is skipped while clarityChanged
        // is set.
        int type = NetworkUtils.getNetworkType(context);
        // 播放出错且当前无网络
        if (what == -10000 && type == 0) {
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showReplayPanel();
                        reloadText.setVisibility(VISIBLE);
                    }
                });
            }
            uiHandler.removeCallbacksAndMessages(null);
        } else {
            if(!clarityChanged) {
                uiHandler.removeCallbacksAndMessages(null);
                if (context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReplayPanel();
                            reloadText.setVisibility(VISIBLE);
                        }
                    });
                }
            }
        }
        LogUtils.dTag("vi", "======onError==" + what + "====" + extra);
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // After a user seek, resyncs both seek bars and labels and calls start again if still
        // playing. This is skipped during the post-completion seek to 0, so the bars stay full.
        if (speedLayout.getVisibility() == VISIBLE) {
            fadeInView(speedLayout);
        }
        if (!seekInProgress) {
            if (null != player && null != seekBar) {
                seekBar.setMax((int) player.getDuration());
                seekBar.setProgress((int) player.getCurrentPosition());
                currentTimeText.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
                totalTimeText.setText(TimeUtils.formatDuration(player.getDuration()));
            }
            if (null != player && null != fullScreenSeekBar) {
                fullScreenSeekBar.setMax((int) player.getDuration());
                fullScreenSeekBar.setProgress((int) player.getCurrentPosition());
                currentTimeFullScreen.setText(TimeUtils.formatDuration(player.getCurrentPosition()));
                totalTimeFullScreen.setText(TimeUtils.formatDuration(player.getDuration()));
            }
            if (null != player && player.isPlaying()) {
                player.start();
            }
        }
    }

    @Override
    public void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //不做处理
    }

    @Override
    public void showVolumeOverlay(float percent, int musicParams) {
        showVolumeOrBrightness(true, musicParams);
    }

    @Override
    public void endBrightnessAdjust() {
        hideVolumeView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_video_custom;
    }

    @Override
    public void showSeekOverlay(float gestureX, String seekTimeString, long seekTimeInt,
                                String totalTimeString, long totalTimeInt) {
        // Moves both seek bars and labels to the previewed target. The overlay's own progress bar
        // appears only when the current mode's bottom bar is hidden, since that bar already shows
        // progress.
        changePositionLayout.setVisibility(VISIBLE);
        changePositionText.setText(seekTimeString);
        if (screenMode == MODE_FULL_SCREEN) {
            if (bottomFullScreenLayout.getVisibility() == VISIBLE) {
                changePositionProgress.setVisibility(View.INVISIBLE);
            } else {
                changePositionProgress.setVisibility(VISIBLE);
                changePositionProgress.setMax((int) totalTimeInt);
                changePositionProgress.setProgress((int) seekTimeInt);
            }
        } else {
            if (bottomLayout.getVisibility() == VISIBLE) {
                changePositionProgress.setVisibility(View.INVISIBLE);
            } else {
                changePositionProgress.setVisibility(VISIBLE);
                changePositionProgress.setMax((int) totalTimeInt);
                changePositionProgress.setProgress((int) seekTimeInt);
            }
        }
        seekBar.setMax((int) totalTimeInt);
        seekBar.setProgress((int) seekTimeInt);
        fullScreenSeekBar.setMax((int) totalTimeInt);
        fullScreenSeekBar.setProgress((int) seekTimeInt);
        currentTimeText.setText(seekTimeString);
        totalTimeText.setText(totalTimeString);
        currentTimeFullScreen.setText(seekTimeString);
        totalTimeFullScreen.setText(totalTimeString);
    }

    /**
     * Host hooks: onNearEnd on each refresh tick past 90 percent, onSpeedChanged after a new speed
     * is applied, and onPlayRequest when onPlayClick defers playback to the host.
     */
    public interface VideoCallBack {
        void onNearEnd();

        void onSpeedChanged(float speed);

        void onPlayRequest();
    }

    public void setOnVideoCallBack(VideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    public void setVideoUrl(String videoName, String videoUrl, String logoUrl, String description) {
        // description is stored even when the URL is empty and the call returns early; logoUrl is
        // kept in videoName and loaded into coverImage.
        this.unlockState = description;
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        titleText.setText(videoName);

        this.videoUrl = videoUrl;
        this.videoName = logoUrl;
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (null != player) {
            // Pauses if needed, shows the new cover, then stops, resets, sets the source and
            // surface, starts the service and prepares asynchronously; onPrepared resumes from the
            // saved progress. Exceptions are printed and not rethrown.
            try {
                if (player.isPlaying()) {
                    pausePlayback();
                }
                //视频封面说明
                Picasso.with(context).load(this.videoName).into(coverImage);
                coverImage.setVisibility(View.VISIBLE);

                LogUtils.dTag("vi", "---视频切换链接=" + videoUrl);

                player.stop();
                player.reset();
                player.setVideoPlayInfo(videoUrl, "YOUR_USER_ID", "YOUR_API_KEY", null, context);
                player.setSurface(surface);
                ((PlayerApplication) context.getApplicationContext()).startService();
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideTipView() {
        speedLayout.setVisibility(GONE);
    }

    @Override
    public void onReload() {
        // Hides the error panel and rebuilds the player for the same URL.
        errorLayout.setVisibility(GONE);
        restartPlayback();
    }

    /**
     * Needed before any playback or mode change, since expandAppBar and restoreScrollFlags
     * dereference these references.
     */
    public void setAppBarParts(AppBarLayout.LayoutParams appbarLayoutParams, View appBarChild, AppBarLayout appBar) {
        this.appBarParams = appbarLayoutParams;
        this.appBarChild = appBarChild;
        this.appBar = appBar;
    }

    @Override
    public void onPlayClick() {
        LogUtils.dTag("vi", "-------1是wifi=" + NetworkUtils.getNetworkType(context) + "---存储1与2=" + SettingUtils.getPlaySetting(context));
        // A non-zero play setting plays on any network. Setting 0 plays directly only on network
        // type 1; otherwise it calls onPlayRequest, or plays when no callback is set.
        if (SettingUtils.getPlaySetting(context) != 0) {
            togglePlayback();
        }
        else {
            // wifi下直接播放，否则交给回调处理
            if (NetworkUtils.getNetworkType(context) == 1) {
                togglePlayback();
            } else {
                if(videoCallBack != null) {
                    videoCallBack.onPlayRequest();
                }
                else {
                    togglePlayback();
                }
            }
        }
    }

    @Override
    public void onVerifyError(final HuodeException exception) {
        if (null != context) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    switch (exception.getIntErrorCode()) {
                        case 102: case 103:
                            break;
                        case 104:
                            errorMessage.setText(String.format("账号鉴权验证失败（%d）",exception.getIntErrorCode()));
                            showReplayPanel();
                            reloadText.setVisibility(GONE);
                            break;
                        case 108:
                            errorMessage.setText(String.format("视频信息不匹配（%d）",exception.getIntErrorCode()));
                            showReplayPanel();
                            reloadText.setVisibility(GONE);
                            break;
                        default:
                            if(!clarityChanged) {
                                errorMessage.setText("加载失败，请重试");
                                showReplayPanel();
                                reloadText.setVisibility(VISIBLE);
                            }
                            else {
                                clarityChanged = false;
                            }
                            break;
                    }
                }
            });
        }
    }
}
