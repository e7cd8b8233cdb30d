/*
 * A mutable value object with an action code and a call type; the constructor sets only action, so
 * callType stays 0 until setCallType is called.
 */
package com.taldador.commonlib.event;

public class VideoCallEvent {
    public int action;
    public int callType;

    public VideoCallEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getCallType() {
        return callType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
