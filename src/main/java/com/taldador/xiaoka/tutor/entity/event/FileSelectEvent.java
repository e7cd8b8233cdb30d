/*
 * One class carries two messages: the two-argument constructor builds a start request with no
 * result, the three-argument one a picker result with start left false, so receivers check isStart
 * before reading the result fields.
 */
package com.taldador.xiaoka.tutor.entity.event;

import android.content.Intent;

/**
 * Asks the activity to open the file picker (start), or hands back the picker's result.
 */
public class FileSelectEvent {
    public int requestCode;
    public int resultCode;
    /**
     * Null for start requests.
     */
    public Intent data;
    public boolean start;

    public FileSelectEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public FileSelectEvent(int requestCode, boolean start) {
        this.requestCode = requestCode;
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
