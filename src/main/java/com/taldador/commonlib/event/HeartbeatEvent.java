/*
 * A value object carrying two flags, report and end-call; the single-argument constructor leaves
 * isEndCall at false.
 */
package com.taldador.commonlib.event;

public class HeartbeatEvent {
    public boolean isReport;
    public boolean isEndCall;

    public HeartbeatEvent(boolean isReport,boolean isEndCall) {
        this.isReport = isReport;
        this.isEndCall = isEndCall;
    }

    public boolean isEndCall() {
        return isEndCall;
    }

    public boolean isReport() {
        return isReport;
    }

    public HeartbeatEvent(boolean isReport) {
        this.isReport = isReport;
    }
}
