// Stand-in for ZlwAudioRecorder's RecordConfig (com.github.zhaolewei:ZlwAudioRecorder, JitPack only): the
// recording settings the app sets. The stand-in recorder writes silence and reads none of them.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    private int sampleRate = 16000;
    private int channelConfig;
    private int encodingConfig;

    public enum RecordFormat {
        MP3(".mp3");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }
}
