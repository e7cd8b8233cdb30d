package lib.media.audio.core.record.listener;

/**
 * The sound level while recording.
 */
public interface OnProgressListener {
    void onProgress(int soundSize);
}
