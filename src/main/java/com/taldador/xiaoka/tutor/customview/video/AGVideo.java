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
     * Receives the raw ints sent below: t and G send 3, D sends 5, C sends 6 and A sends 8. These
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
    public void s(Context context){
        // playButton stays null until this runs, and h0, g0 and c0 use it without a null check.
        super.s(context);
        playButton=(ImageView) findViewById(R.id.iv_start);
        // Taps on iv_start then reach onClick below, which toggles playback.
        playButton.setOnClickListener(this);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Set after super, so these are the values left in place. Both screen modes use the same
        // dp_60 size and differ only in the icon.
        n.setImageResource(R.drawable.c_video_enlarge);
        Z((int)getResources().getDimension(R.dimen.dp_60));
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        n.setImageResource(R.drawable.c_video_shrink);
        Z((int)getResources().getDimension(R.dimen.dp_60));
    }
    /**
     * 隐藏d1并通知监听
     */
    @Override
    public void t() {
        super.t();
        // After hiding d1, this reports 3, the same code G sends.
        d1.setVisibility(View.GONE);
        if(jzPlayStateListener != null){
            jzPlayStateListener.onStateChanged(3);
        }
    }

    @Override
    public void A(){
        // Only notifies the listener and leaves playState unchanged. The log line is written only
        // when a listener is set.
        super.A();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u9519\u8bef");
            jzPlayStateListener.onStateChanged(8);
        }
    }
    //初始化
    @Override
    public void e0() {
        super.e0();
        // onClick has no branch for READY, so a tap on iv_start in this state does nothing beyond
        // super.onClick.
        playState=JZ_STATE_PLAY_READY;
        Log.i(logTag,"-----------changeUiToNormal--");

    }

    @Override
    public void D() {
        // onClick also calls this right after resuming from a self pause.
        super.D();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u64ad\u653e\u4e2d");
            jzPlayStateListener.onStateChanged(5);
        }
    }
    //播放中
    @Override
    public void h0() {
        // h0 and i0 both set RUNNING, but only h0 swaps playButton to the stop icon.
        super.h0();
        playState=JZ_STATE_PLAY_RUNNING;
        playButton.setImageResource(R.drawable.c_video_stop_tiny);
        Log.i(logTag,"-----------changeUiToPlayingClear--");
    }

    @Override
    public void i0() {
        super.i0();
        playState=JZ_STATE_PLAY_RUNNING;
        Log.i(logTag,"-----------changeUiToPlayingShow--");
    }

    /**
     * 暂停时，设置播放按钮的drable为播放，并通知监听
     */
    @Override
    public void C() {
        super.C();
        i0();
        l.setImageResource(R.drawable.jz_click_play_selector_custom);
        if(jzPlayStateListener != null){
            Logger.logError("---------\u6682\u505c");
            jzPlayStateListener.onStateChanged(6);
        }
    }
    //暂停
    @Override
    public void f0() {
        // f0 and g0 both set PAUSE_BY_SELF, which onClick resumes on the next tap. Only g0 swaps
        // playButton to the play icon.
        super.f0();
        playState=JZ_STATE_PLAY_PAUSE_BY_SELF;
        Log.i(logTag,"-----------changeUiToPauseClear--");

    }

    @Override
    public void g0() {
        super.g0();
        playState=JZ_STATE_PLAY_PAUSE_BY_SELF;
        playButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag,"-----------changeUiToPauseShow--");

    }
    //播放完成
    @Override
    public void c0() {
        super.c0();
        // OVER makes the next tap on iv_start call T().
        playState=JZ_STATE_PLAY_OVER;
        playButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag,"-----------changeUiToComplete--");
    }

    @Override
    public void B0() {
        // Does not call super, so this method alone sets l and i1. For any a other than 5, 8 or 7,
        // it sets the play selector and hides i1 but leaves l's visibility as it was.
        if (a == 5) {
            l.setVisibility(VISIBLE);
            l.setImageResource(R.drawable.jz_click_pause_selector_custom);
            i1.setVisibility(GONE);
        } else if (a == 8) {
            l.setVisibility(INVISIBLE);
            i1.setVisibility(GONE);
        } else if (a == 7) {
            l.setVisibility(VISIBLE);
            l.setImageResource(R.drawable.jz_click_replay_selector);
            i1.setVisibility(VISIBLE);
        } else {
            l.setImageResource(R.drawable.jz_click_play_selector_custom);
            i1.setVisibility(GONE);
        }
    }

    @Override
    public void G() {
        super.G();
        if(jzPlayStateListener != null){
            Logger.logError("---------\u51c6\u5907\u4e2d");
            jzPlayStateListener.onStateChanged(3);
        }
    }
    //播放准备
    @Override
    public void j0() {
        super.j0();
        // Prepare has no onClick branch, so taps while preparing are ignored there.
        playState=JZ_STATE_PLAY_Prepare;

        Log.i(logTag,"-----------changeUiToPreparing--");
    }
    //播放出错
    @Override
    public void d0() {
        super.d0();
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
                g_4.pause();
                C();
            }else if(playState==JZ_STATE_PLAY_PAUSE_BY_SELF){
                playState=JZ_STATE_PLAY_RUNNING;
                g_4.start();
                D();
            }else if(playState==JZ_STATE_PLAY_OVER || playState==JZ_STATE_IDEL){
                // Only OVER and IDEL restart through T(). READY, Prepare and ERROR fall through
                // without action.
                T();
            }
        }
    }

    public void setOnJzPlayStateListener(OnPlayStateListener jzPlayStateListener) {
        this.jzPlayStateListener = jzPlayStateListener;
    }


}
