package lib.player.core;

/**
 * Playback controls of the player view: CCVideoView calls them, CCVideoViewPlayer implements them.
 */
public interface VideoPlayerControl {
    void startPlayback();

    void pausePlayback();

    void togglePlayback();

    void restartPlayback();

    void onPlayClick();

    void seekTo(long timeLine);

    int getCurrentPosition();

    void setSpeed(float speed);

    void setVolume(int percent);

    void enterFullScreen();

    void exitFullScreen();

    void setStateStopped();

    void saveProgressPeriodically();

    int getSaveVideoProgress();

    void finishActivity();

    void release();
}
