package com.taldador.xiaoka.tutor.customview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.common.Logger;
import cn.jzvd.JzvdStd;
import com.taldador.xiaoka.tutor.R;

/**
 * Video view built on JzvdStd that keeps its own playState, swaps the tiny play/stop image on
 * playButton, and reports plain int codes to an optional OnPlayStateListener.
 */
public class AGVideo extends JzvdStd {
    public String logTag="video";
    public ImageView playButton;
    public OnPlayStateListener jzPlayStateListener;
    public static final int JZ_STATE_IDEL = -1;//空闲 初始化状态
    public static final int JZ_STATE_PLAY_READY = 1;//准备播放
    public static final int JZ_STATE_PLAY_Prepare = 2;//准备中
    public static final int JZ_STATE_PLAY_RUNNING = 3;//播放中
    public static final int JZ_STATE_PLAY_PAUSE_BY_SELF = 4;//用户导致的暂停
    public static final int JZ_STATE_PLAY_OVER = 5;//播放完成
    public static final int JZ_STATE_PLAY_ERROR = 6;//播放出错


    /**
     * Set only by the overrides below and by onClick. onClick chooses pause, resume or restart
     * from this value, so a new override that changes playback UI should also set it.
     */
    public int playState=JZ_STATE_IDEL;//播放状态，默认空闲


    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the raw ints sent below: onPrepared and onStatePreparing send 3, onStatePlaying
     * sends 5, onStatePause sends 6 and onStateError sends 8. These
     * values are not tied to playState.
     */
    public interface OnPlayStateListener{
        void onStateChanged(int playState);
    }
    @Override
    public int getLayoutId() {
        return R.layout.jz_video_custom_layout;//自定义布局文件
    }

    @Override
    public void init(Context context){
        // playButton stays null until this runs, and changeUiToPlayingClear, changeUiToPauseShow
        // and changeUiToComplete use it without a null check.
        super.init(context);
        playButton=(ImageView) findViewById(R.id.iv_start);
        // Taps on iv_start then reach onClick below, which toggles playback.
        playButton.setOnClickListener(this);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Set after super, so these are the values left in place. Both screen modes use the same
        // dp_60 size and differ only in the icon.
        fullscreenButton.setImageResource(R.drawable.c_video_enlarge);
        changeStartButtonSize((int)getResources().getDimension(R.dimen.dp_60));
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        fullscreenButton.setImageResource(R.drawable.c_video_shrink);
        changeStartButtonSize((int)getResources().getDimension(R.dimen.dp_60));
    }
    /**
     * 隐藏封面并通知监听
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        // After hiding the poster, this reports 3, the same code onStatePreparing sends.
        posterImageView.setVisibility(View.GONE);
        if(jzPlayStateListener != null){
            jzPlayStateListener.onStateChanged(3);
        }
    }

    @Override
    public void onStateError(){
        // Only notifies the listener and leaves playState unchanged. The log line is written only
        // when a listener is set.
        super.onStateError();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u9519\u8bef");
            jzPlayStateListener.onStateChanged(8);
        }
    }
    //初始化
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // onClick has no branch for READY, so a tap on iv_start in this state does nothing beyond
        // super.onClick.
        playState=JZ_STATE_PLAY_READY;
        Log.i(logTag,"-----------changeUiToNormal--");

    }

    @Override
    public void onStatePlaying() {
        // onClick also calls this right after resuming from a self pause.
        super.onStatePlaying();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u64ad\u653e\u4e2d");
            jzPlayStateListener.onStateChanged(5);
        }
    }
    //播放中
    @Override
    public void changeUiToPlayingClear() {
        // changeUiToPlayingClear and changeUiToPlayingShow both set RUNNING, but only the first
        // swaps playButton to the stop icon.
        super.changeUiToPlayingClear();
        playState=JZ_STATE_PLAY_RUNNING;
        playButton.setImageResource(R.drawable.c_video_stop_tiny);
        Log.i(logTag,"-----------changeUiToPlayingClear--");
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        playState=JZ_STATE_PLAY_RUNNING;
        Log.i(logTag,"-----------changeUiToPlayingShow--");
    }

    /**
     * 暂停时，设置播放按钮的drable为播放，并通知监听
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setImageResource(R.drawable.jz_click_play_selector_custom);
        if(jzPlayStateListener != null){
            Logger.logError("---------\u6682\u505c");
            jzPlayStateListener.onStateChanged(6);
        }
    }
    //暂停
    @Override
    public void changeUiToPauseClear() {
        // changeUiToPauseClear and changeUiToPauseShow both set PAUSE_BY_SELF, which onClick
        // resumes on the next tap. Only changeUiToPauseShow swaps playButton to the play icon.
        super.changeUiToPauseClear();
        playState=JZ_STATE_PLAY_PAUSE_BY_SELF;
        Log.i(logTag,"-----------changeUiToPauseClear--");

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        playState=JZ_STATE_PLAY_PAUSE_BY_SELF;
        playButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag,"-----------changeUiToPauseShow--");

    }
    //播放完成
    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        // OVER makes the next tap on iv_start call startVideo().
        playState=JZ_STATE_PLAY_OVER;
        playButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag,"-----------changeUiToComplete--");
    }

    @Override
    public void updateStartImage() {
        // Does not call super, so this method alone sets startButton and replayTextView. For any
        // state other than 5, 8 or 7, it sets the play selector and hides replayTextView but leaves
        // startButton's visibility as it was.
        if (state == 5) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector_custom);
            replayTextView.setVisibility(GONE);
        } else if (state == 8) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == 7) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector_custom);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u51c6\u5907\u4e2d");
            jzPlayStateListener.onStateChanged(3);
        }
    }
    //播放准备
    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // Prepare has no onClick branch, so taps while preparing are ignored there.
        playState=JZ_STATE_PLAY_Prepare;

        Log.i(logTag,"-----------changeUiToPreparing--");
    }
    //播放出错
    @Override
    public void changeUiToError() {
        super.changeUiToError();
        // ERROR has no onClick branch either, so a tap does not restart playback.
        playState=JZ_STATE_PLAY_ERROR;
        Log.i(logTag,"-----------changeUiToError--");
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, including iv_start.
        super.onClick(v);
        if(v.getId()==R.id.iv_start){
            Log.i("test","------------\u72b6\u6001"+playState);
            // Decided from this class's playState, not from the base class state.
            if(playState==JZ_STATE_PLAY_RUNNING){
                playState=JZ_STATE_PLAY_PAUSE_BY_SELF;
                mediaInterface.pause();
                onStatePause();
            }else if(playState==JZ_STATE_PLAY_PAUSE_BY_SELF){
                playState=JZ_STATE_PLAY_RUNNING;
                mediaInterface.start();
                onStatePlaying();
            }else if(playState==JZ_STATE_PLAY_OVER || playState==JZ_STATE_IDEL){
                // Only OVER and IDEL restart through startVideo(). READY, Prepare and ERROR fall
                // through without action.
                startVideo();
            }
        }
    }

    public void setOnJzPlayStateListener(OnPlayStateListener jzPlayStateListener) {
        this.jzPlayStateListener = jzPlayStateListener;
    }


}
