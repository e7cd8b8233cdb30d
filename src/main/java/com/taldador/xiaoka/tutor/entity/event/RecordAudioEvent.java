/*
 * Describes one audio recorder callback as an event: type picks the kind of callback from the
 * second constant group, and each constructor fills only the fields that kind needs, such as
 * state, volume or the result file.
 */
package com.taldador.xiaoka.tutor.entity.event;

import java.io.File;

public class RecordAudioEvent {
    public static final int IDLE = 20;
    public static final int RECORDING = 21;
    public static final int PAUSE = 22;
    public static final int STOP = 23;
    public static final int FINISH = 24;

    /**
     * 录音回调事件
     */
    public static final int StateChange = 40;
    public static final int StateError = 41;
    public static final int SoundSize = 42;
    public static final int RecordResult = 43;

    /**
     * Meant to hold one of IDLE to FINISH, the codes 20 to 24.
     */
    public int state;
    public int volume;
    public File resultFile;
    public int type;
    /**
     * No constructor or setter fills error, so getError returns null unless the field is assigned
     * directly.
     */
    public String  error;

    public String getError() {
        return error;
    }

    public File getResultFile() {
        return resultFile;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }

    public RecordAudioEvent(int type) {
        this.type = type;
    }

    public RecordAudioEvent(int type, int state) {
        this.state = state;
        this.type = type;
    }

    public RecordAudioEvent(int type, int state, int volume) {
        this.type = type;
        this.state = state;
        this.volume=volume;
    }

    /**
     * Leaves state and volume at zero, which equals none of the state constants.
     */
    public RecordAudioEvent(int type, File resultFile) {
        this.type = type;
        this.resultFile=resultFile;
    }
}
