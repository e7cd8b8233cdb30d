package app.player.lib.util;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class SettingUtils {

    /**
     * The no-Wi-Fi play choice: 0 = ask on mobile data, 1 or 2 = play on any network. It is the
     * store and key that AppPrefs.get/setNoWifiPlay use (SPUtils' default file, "no_wifi_play").
     */
    public static int getPlaySetting(Context context) {
        return SPUtils.getInstance().getInt("no_wifi_play", 0);
    }
}
