package app.chat.view.util;

import com.google.gson.JsonObject;
import com.tz.imkit.entity.CustomExtendRequest;

import app.common.AppPrefs;
import app.common.JsonUtils;
import app.player.lib.util.TimeUtils;

/**
 * Call texts: the call time shown on the call screen, the floating window and call records, and
 * the IM custom message that tells the peer a video call turned into a voice call.
 */
public class CallFormatter {

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formatDuration(int ms) {
        return TimeUtils.formatDuration(ms);
    }

    /**
     * The custom message model {"msgType":705,"extend":"..."}: an invitation-type message whose
     * state 1 tells the peer to switch from oldMode to newMode (1 voice, 2 video) in roomNo.
     */
    public static String buildSwitchMessage(String roomNo, int oldMode, int newMode) {
        AppPrefs prefs = AppPrefs.getInstance();
        CustomExtendRequest extend = new CustomExtendRequest(newMode, roomNo, prefs.getHeadImgUrl(),
                prefs.getNickName(), prefs.getUserId(), oldMode != newMode ? 1 : 0);
        JsonObject model = new JsonObject();
        model.addProperty("msgType", 705);
        model.addProperty("extend", JsonUtils.toJson(extend));
        return model.toString();
    }
}
