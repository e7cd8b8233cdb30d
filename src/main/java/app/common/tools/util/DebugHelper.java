/*
 * Writes to the debug log through Logger, either the stored preferences as AppPrefs returns them
 * or a fixed mark line.
 */
package app.common.tools.util;

import app.common.AppPrefs;
import app.common.Logger;

/**
 * 调试日志钩子。
 */
public class DebugHelper {

    /** 打印当前保存的偏好设置 */
    public static void printDebugInfo() {
        Logger.logDebug(AppPrefs.getInstance().getAllPreferences());
    }

    /** 在日志中标出调用位置 */
    public static void mark() {
        Logger.logDebug("mark");
    }
}
