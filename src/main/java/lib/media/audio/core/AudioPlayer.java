package lib.media.audio.core;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The app's one audio player (a URL or a local file at a time) over MediaPlayer. An animation
 * handed to {@link #play} runs while that audio plays. A seek on audio that is not playing is
 * remembered, and {@code play(url, true, ...)} starts from it.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;
    private PlayListener listener;
    private LottieAnimationView animView;
    private String currentUrl = "";
    private boolean prepared;
    private boolean startWhenPrepared;
    private String seekUrl = "";
    private int seekPosition;

    public interface PlayListener {
        void onPrepare();

        void onPrepareFinish();

        void onPlayStart();

        void onPlayPause();

        void onPlayStop();

        void onPlayFinish();

        void onPlayError(String error);
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Makes the player ready and empty: nothing loaded, no remembered seek. */
    public void init() {
        stopAnim();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        currentUrl = "";
        prepared = false;
        startWhenPrepared = false;
        seekUrl = "";
        seekPosition = 0;
    }

    public void reset() {
        init();
    }

    public void release() {
        stopAnim();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentUrl = "";
        prepared = false;
        startWhenPrepared = false;
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * Plays url. resumeFromSeek: go on where this audio was paused or sought to; otherwise from the start.
     */
    public void play(String url, boolean resumeFromSeek, LottieAnimationView anim) {
        if (TextUtils.isEmpty(url)) {
            listener.onPlayError("音频地址为空");
            return;
        }
        stopAnim();
        animView = anim;
        int start = resumeFromSeek && url.equals(seekUrl) ? seekPosition : 0;
        seekUrl = "";
        if (prepared && url.equals(currentUrl)) {
            if (!resumeFromSeek || start > 0) {
                mediaPlayer.seekTo(start);
            }
            startPlayback();
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        currentUrl = url;
        prepared = false;
        startWhenPrepared = true;
        try {
            mediaPlayer.setDataSource(url);
        } catch (Exception e) {
            onError(e.getMessage());
            return;
        }
        MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepareFinish();
            if (start > 0) {
                mp.seekTo(start);
            }
            if (startWhenPrepared) {
                startPlayback();
            }
        });
        player.setOnCompletionListener(mp -> {
            stopAnim();
            listener.onPlayFinish();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError("音频播放失败(" + what + ")");
            return true;
        });
        listener.onPrepare();
        player.prepareAsync();
    }

    public void pause() {
        if (halt()) {
            listener.onPlayPause();
        }
    }

    /** Stops playing; the position stays, so playing this audio again with resumeFromSeek goes on from it. */
    public void stop() {
        if (halt()) {
            listener.onPlayStop();
        }
    }

    public boolean isPlaying() {
        return startWhenPrepared && !prepared || prepared && mediaPlayer.isPlaying();
    }

    /** The audio loaded last, or "". */
    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getUrl() {
        return currentUrl;
    }

    public String getCurrentPath() {
        return currentUrl;
    }

    public String getPlayingUrl() {
        return currentUrl;
    }

    /** Milliseconds; 0 until the audio is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Milliseconds. */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getPosition() {
        return getCurrentPosition();
    }

    /**
     * Moves url to ms. keepPlaying (url is playing): seek now. Otherwise the position is
     * remembered for the next {@code play(url, true, ...)}.
     */
    public void seekTo(String url, int ms, boolean keepPlaying) {
        if (keepPlaying && prepared && url.equals(currentUrl)) {
            mediaPlayer.seekTo(ms);
        } else {
            seekUrl = url;
            seekPosition = ms;
        }
    }

    private void startPlayback() {
        startWhenPrepared = false;
        mediaPlayer.start();
        if (animView != null) {
            animView.playAnimation();
        }
        listener.onPlayStart();
    }

    /** Pauses what plays or is about to; false when nothing was. */
    private boolean halt() {
        boolean playing = isPlaying();
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopAnim();
        return playing;
    }

    private void onError(String error) {
        prepared = false;
        startWhenPrepared = false;
        stopAnim();
        listener.onPlayError(error);
    }

    private void stopAnim() {
        if (animView != null) {
            animView.cancelAnimation();
            animView.setProgress(0f);
            animView = null;
        }
    }
}
