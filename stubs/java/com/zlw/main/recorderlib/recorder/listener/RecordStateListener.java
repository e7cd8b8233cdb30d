// Stand-in for ZlwAudioRecorder's RecordStateListener (com.github.zhaolewei:ZlwAudioRecorder, JitPack only).
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

public interface RecordStateListener {
    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
