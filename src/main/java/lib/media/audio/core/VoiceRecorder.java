package lib.media.audio.core;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import lib.media.audio.core.record.listener.OnFileListener;
import lib.media.audio.core.record.listener.OnProgressListener;
import lib.media.audio.core.record.listener.RecordStateListener;

/**
 * The app's voice recorder, over the recorder library's RecordManager: a recording goes to the
 * record folder under the file name set last, with the format's extension.
 */
public class VoiceRecorder {
    private static VoiceRecorder instance;
    private final RecordManager manager = RecordManager.getInstance();

    public static synchronized VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    public void setRecordDir(String dir) {
        manager.changeRecordDir(dir);
    }

    public void setRecordFormat(RecordConfig.RecordFormat format) {
        manager.changeFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return manager.getRecordConfig();
    }

    public void setRecordConfig(RecordConfig config) {
        manager.changeRecordConfig(config);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        manager.setRecordStateListener(listener);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        manager.setRecordSoundSizeListener(listener == null ? null : listener::onProgress);
    }

    public void setOnFileListener(OnFileListener listener) {
        manager.setRecordResultListener(listener == null ? null : listener::onFile);
    }

    /** The next recording's file name, without extension. */
    public void setFileName(String fileName) {
        manager.changeFileName(fileName);
    }

    public void start() {
        manager.start();
    }

    public void stop() {
        manager.stop();
    }
}
