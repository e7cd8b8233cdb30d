package lib.player.core.util;

import android.os.SystemClock;

public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when this click comes less than 500 ms after the previous one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - lastClickTime;
        lastClickTime = now;
        return passed >= 0 && passed < MIN_INTERVAL;
    }
}
