// Stand-in for the RTC engine (app.rtc.core; not served): a user in the room.
package app.rtc.core.model;

public class RtcUser {
    public final String userId;

    public RtcUser(String userId) {
        this.userId = userId;
    }
}
