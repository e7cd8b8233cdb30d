// Stand-in for ZlwAudioRecorder's RecordManager (com.github.zhaolewei:ZlwAudioRecorder, JitPack only; a device
// recorder: microphone + MP3 encoder). There is no microphone here: a recording is silence as long as the time
// between start() and stop(), written as a real MP3 (MPEG-1 layer III, 48 kHz, 32 kbit/s, mono) that
// lib.media.audio.core.record.util.FileUtils and MediaPlayer read back. No sound levels are reported.
package com.zlw.main.recorderlib;

import android.os.SystemClock;

import com.blankj.utilcode.util.FileIOUtils;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

public class RecordManager {
    private static final int FRAME_BYTES = 96; // 144 * 32000 / 48000
    private static final int FRAME_MS = 24; // 1152 samples at 48 kHz
    private static RecordManager instance;
    private RecordConfig config = new RecordConfig();
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String recordDir;
    private String fileName;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private long startedAt = -1;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    /** The next recording's file name, without extension. */
    public void changeFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        if (stateListener != null) {
            stateListener.onStateChange(RecordHelper.RecordState.RECORDING);
        }
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        byte[] mp3 = new byte[(int) ((SystemClock.elapsedRealtime() - startedAt) / FRAME_MS) * FRAME_BYTES];
        startedAt = -1;
        for (int i = 0; i < mp3.length; i += FRAME_BYTES) {
            mp3[i] = (byte) 0xFF; // frame sync, MPEG-1, layer III, no CRC
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = 0x14; // 32 kbit/s, 48 kHz, no padding
            mp3[i + 3] = (byte) 0xC0; // mono; side info and main data all zero: silence
        }
        String name = fileName != null ? fileName : "record_" + System.currentTimeMillis();
        File file = new File(recordDir, name + format.getExtension());
        if (!FileIOUtils.writeFileFromBytesByStream(file, mp3)) {
            if (stateListener != null) {
                stateListener.onError("录音文件写入失败: " + file);
            }
            return;
        }
        if (stateListener != null) {
            stateListener.onStateChange(RecordHelper.RecordState.FINISH);
        }
        if (resultListener != null) {
            resultListener.onResult(file);
        }
    }
}
