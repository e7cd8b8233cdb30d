/*
 * Records behaviour events by writing them to the log under the "track" tag. This eager singleton
 * offers several entry points, and every one ends in the three-argument trackEvent.
 */
package lib.app.feature.tutor.track;

import app.common.Logger;

/**
 * 行为埋点（事件 id、所在页面、附加信息），写入日志。
 */
public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, String page, String extra) {
        // Example: ("click", "chat", "x") logs "click page=chat extra=x". A null argument prints
        // as "null".
        Logger.logInfoTagged("track", eventId + " page=" + page + " extra=" + extra);
    }

    public void trackEvent(String eventId, String extra) {
        // The two-argument forms pass an empty page.
        trackEvent(eventId, "", extra);
    }

    public void recordEvent(String eventId, String extra) {
        trackEvent(eventId, "", extra);
    }

    public void recordPageEvent(String eventId, String page, String extra) {
        trackEvent(eventId, page, extra);
    }

    public void track(String eventId, String page, String extra) {
        trackEvent(eventId, page, extra);
    }
}
