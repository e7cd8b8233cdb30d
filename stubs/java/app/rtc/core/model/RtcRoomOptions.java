// Stand-in for the RTC engine (app.rtc.core; not served): what enterRoom is given.
package app.rtc.core.model;

public class RtcRoomOptions {
    public String token;
    public String sessionId;
    /** 1 voice, 0 video */
    public int callType;
}
