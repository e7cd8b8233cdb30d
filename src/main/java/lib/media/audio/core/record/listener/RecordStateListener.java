package lib.media.audio.core.record.listener;

/**
 * Recorder state changes and errors (the recorder library's listener under this package's name).
 */
public interface RecordStateListener extends com.zlw.main.recorderlib.recorder.listener.RecordStateListener {
}
