// Stand-in for ZlwAudioRecorder's RecordHelper (com.github.zhaolewei:ZlwAudioRecorder, JitPack only): only its
// RecordState, the states the app's recorder listeners switch on.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        RECORDING, PAUSE, STOP, FINISH
    }
}
