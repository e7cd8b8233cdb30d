// Stand-in for ZlwAudioRecorder's RecordSoundSizeListener (com.github.zhaolewei:ZlwAudioRecorder, JitPack only).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
