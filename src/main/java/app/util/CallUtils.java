/*
 * Writes one info log, tagged "call", that records the simple class name of the given activity.
 */
package app.util;

import android.app.Activity;

import app.common.Logger;

/**
 * 音视频来电的辅助方法。
 */
public class CallUtils {

    /**
     * 来电悬浮窗（FloatTipsWinService）已绑定：记一条日志，注明由哪个页面绑定。
     */
    public static void onFloatTipsBound(Activity activity) {
        Logger.logInfoTagged("call", "来电悬浮窗已绑定: " + activity.getClass().getSimpleName());
    }
}
