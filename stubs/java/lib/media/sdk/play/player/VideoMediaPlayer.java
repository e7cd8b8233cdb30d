// Stand-in for the CC video SDK's media player (not served; the project names it VideoMediaPlayer
// and SdkMediaPlayer, one class here). A plain player with no decoding, rendering or network: it
// reports the states the player view waits for, on the main thread, as the real one does.
// - the video set by setVideoPlayInfo stays through reset (a clarity change prepares it again).
// - prepareAsync: prepared shortly after, with a duration of DURATION_MS; starts by itself when
//   auto-play is set or start() was called while preparing.
// - while playing, the position follows the clock (times the speed); at the end: completion.
// - seekTo: buffering start, then seek complete and buffering end.
// - its own side, for tests and the start runner: fail(what, extra) reports an error; getClarity().
package lib.media.sdk.play.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.video.sdk.media.player.OnPlayerErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Simulates playback with a State field that gates each call and one main-thread Handler that
 * carries the prepare, seek, info and completion callbacks, so stop, reset, release and fail
 * cancel whatever is still pending.
 */
public class VideoMediaPlayer implements IMediaPlayer {
    public static final long DURATION_MS = 5 * 60 * 1000;
    private static final long PREPARE_MS = 300;
    private static final long SEEK_MS = 100;

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = State.COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(VideoMediaPlayer.this);
        }
    };
    private State state = State.IDLE;
    private String videoId;
    private long duration;
    private long position;
    private long playingSince;
    private float speed = 1f;
    private boolean autoPlay;
    private boolean startWhenPrepared;
    private int clarity = PlayerConstants.DEFAULT_CLARITY;
    private int port;
    /**
     * Kept only: no frame is ever drawn to it, unlike a real IMediaPlayer, which renders video
     * onto the surface.
     */
    private Surface surface;
    /**
     * Stored only: there is no audio output, so unlike a real player these values change nothing.
     */
    private float leftVolume = 1f, rightVolume = 1f;

    private OnPreparedListener onPreparedListener;
    /**
     * Never called in this stub, whereas ijkplayer reports the buffered percentage through it.
     */
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnPlayerErrorListener onPlayerErrorListener;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setClarity(int clarity) {
        this.clarity = clarity;
    }

    public void changeClarity(Context context, int clarity) throws IOException {
        this.clarity = clarity;
    }

    public int getClarity() {
        return clarity;
    }

    public Map<String, Integer> getClarityMap() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("标清", 10);
        map.put("高清", 20);
        return map;
    }

    public void prepareAsync() {
        if (videoId == null || videoId.isEmpty() || state == State.PREPARING) return;
        state = State.PREPARING;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = State.PREPARED;
                duration = DURATION_MS;
                position = 0;
                if (onPreparedListener != null) onPreparedListener.onPrepared(VideoMediaPlayer.this);
                if ((autoPlay || startWhenPrepared) && state == State.PREPARED) start();
            }
        }, PREPARE_MS);
    }

    public void start() {
        if (state == State.PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) return;
        if (position >= duration) position = 0;
        state = State.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        if (state != State.PLAYING) return;
        position = getCurrentPosition();
        state = State.PAUSED;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long ms) {
        if (state == State.IDLE || state == State.PREPARING || state == State.STOPPED
                || state == State.ERROR || state == State.END) return;
        position = Math.max(0, Math.min(duration, ms));
        if (state == State.PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        info(MEDIA_INFO_BUFFERING_START);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(VideoMediaPlayer.this);
                info(MEDIA_INFO_BUFFERING_END);
            }
        }, SEEK_MS);
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
        if (state == State.PLAYING) scheduleCompletion();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state != State.PLAYING) return position;
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed));
    }

    public void stop() {
        position = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = State.STOPPED;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        duration = 0;
        position = 0;
        startWhenPrepared = false;
    }

    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onBufferingUpdateListener = null;
        onInfoListener = null;
        onErrorListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onPlayerErrorListener = null;
    }

    /**
     * The stand-in's own side: playback fails with this error (as a lost stream would).
     */
    public void fail(int what, int extra) {
        position = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = State.ERROR;
        if (onErrorListener != null) onErrorListener.onError(this, what, extra);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, (long) Math.ceil((duration - position) / speed));
    }

    private void info(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) onInfoListener.onInfo(VideoMediaPlayer.this, what, 0);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnPlayerErrorListener(OnPlayerErrorListener listener) {
        onPlayerErrorListener = listener;
    }
}
