/*
 * Writes messages to Logcat, prefixed with the place the call came from, and can also pass
 * messages to the orhanobut Logger library. The log methods share one loop that cuts a message
 * into pieces of at most CHUNK_SIZE characters and logs each piece under TAG, or under TAG plus a
 * caller-given tag. callerInfo supplies the caller's method name and "(file:line)" text by reading
 * the current thread's stack. The write methods hand the whole message to orhanobut Logger and
 * swallow its exceptions. The static enabled flag, set by setEnabled or configure, turns every
 * logging method into a no-op when false.
 */
package app.common;

import android.util.Log;


/**
 * 统一日志管理。
 *
 * 职责：
 * 1. 包装 Android Log，自动附加调用来源信息；
 * 2. 将大段日志按 CHUNK_SIZE 分段输出，规避 Logcat 单行长度限制；
 * 3. 通过 the logger 输出日志（writeErrorLog / writeInfoLog 等）。
 *
 * 典型用法：
 * <pre>
 *   Logger.logDebug("debug message");
 *   Logger.logError("error message");
 *   Logger.logInfoTagged("key", "info message");
 * </pre>
 */
public class Logger {

    // ── 配置 ─────────────────────────────────────────────────────────────────

    /** 全局日志开关 */
    public static boolean enabled = true;

    /** 日志标签前缀（带 tag 的方法使用 TAG + tag） */
    public static String TAG = "test_";

    /** 每段最大字符数 */
    public static final int CHUNK_SIZE = 8000;

    /** 最大分段数，超出部分不再输出 */
    private static final int MAX_CHUNKS = 100;

    // ── DEBUG ─────────────────────────────────────────────────────────────────

    public static void logDebug(String message) {
        if (!enabled) return;

        // callerInfo must be called here, directly inside the public log method, so that its fixed
        // stack index lands on this method's caller.
        String[] caller = callerInfo();
        // A null message throws NullPointerException here. An empty message logs a single line
        // that holds only the caller prefix.
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        // Each pass logs the slice [end - CHUNK_SIZE, end). With len 20000 it logs [0,8000) and
        // then [8000,16000); end then becomes 24000, so the final branch logs [16000,20000) and
        // stops, three lines in all.
        while (count < MAX_CHUNKS) {
            if (len <= end) {
                Log.d(TAG, caller[CALLER_METHOD] + caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.d(TAG, caller[CALLER_METHOD] + caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            // end advances by CHUNK_SIZE for each full chunk. After MAX_CHUNKS full chunks
            // (800,000 characters) the loop ends, and any text beyond that is dropped without a
            // final tail line.
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    public static void logDebugTagged(String tag, String message) {
        if (!enabled) return;

        // Uses the same slicing as logDebug, but the Logcat tag is TAG + tag, so "test_" + "net"
        // gives "test_net".
        String[] caller = callerInfo();
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        while (count < MAX_CHUNKS) {
            if (len <= end) {
                Log.d(TAG + tag, caller[CALLER_METHOD] + caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.d(TAG + tag, caller[CALLER_METHOD] + caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    // ── ERROR ─────────────────────────────────────────────────────────────────

    public static void logError(String message) {
        if (!enabled) return;

        String[] caller = callerInfo();
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        while (count < MAX_CHUNKS) {
            if (len <= end) {
                // Error lines carry only the "(file:line)" text, not the method name that debug
                // and info lines start with.
                Log.e(TAG, caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.e(TAG, caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    public static void logErrorTagged(String tag, String message) {
        if (!enabled) return;

        // Uses the same slicing and file-only prefix as logError, under the tag TAG + tag.
        String[] caller = callerInfo();
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        while (count < MAX_CHUNKS) {
            if (len <= end) {
                Log.e(TAG + tag, caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.e(TAG + tag, caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    // ── 错误日志输出 ───────────────────────────────────────────────────────────

    /**
     * 通过 the logger 输出错误信息，异常时忽略。
     */
    public static void writeErrorLog(String message) {
        if (!enabled) return;
        try {
            // Any Exception from the logger is swallowed so logging cannot fail the caller; an Error
            // still propagates.
            com.orhanobut.logger.Logger.e(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * 通过 the logger 以指定 tag 输出错误信息，异常时忽略。
     */
    public static void writeTaggedErrorLog(String tag, String message) {
        if (!enabled) return;
        try {
            // t(tag) gives orhanobut Logger a tag for the e call that follows it.
            com.orhanobut.logger.Logger.t(tag).e(message);
        } catch (Exception ignored) {
        }
    }

    // ── INFO ──────────────────────────────────────────────────────────────────

    public static void logInfo(String message) {
        if (!enabled) return;

        String[] caller = callerInfo();
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        while (count < MAX_CHUNKS) {
            if (len <= end) {
                Log.i(TAG, caller[CALLER_METHOD] + caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.i(TAG, caller[CALLER_METHOD] + caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    public static void logInfoTagged(String tag, String message) {
        if (!enabled) return;

        // Uses the same slicing and method-plus-file prefix as logInfo, under TAG + tag.
        String[] caller = callerInfo();
        int len = message.length();
        int end = CHUNK_SIZE;
        int count = 0;

        while (count < MAX_CHUNKS) {
            if (len <= end) {
                Log.i(TAG + tag, caller[CALLER_METHOD] + caller[CALLER_FILE]
                        + " " + message.substring(end - CHUNK_SIZE, len));
                break;
            }
            Log.i(TAG + tag, caller[CALLER_METHOD] + caller[CALLER_FILE]
                    + " " + message.substring(end - CHUNK_SIZE, end));
            count++;
            end = count * CHUNK_SIZE + CHUNK_SIZE;
        }
    }

    // ── 信息日志输出 ───────────────────────────────────────────────────────────

    /**
     * 通过 the logger 输出信息日志，异常时忽略。
     */
    public static void writeInfoLog(String message) {
        if (!enabled) return;
        try {
            com.orhanobut.logger.Logger.i(message);
        } catch (Exception ignored) {
        }
    }

    /**
     * 通过 the logger 以指定 tag 输出信息日志，异常时忽略。
     */
    public static void writeTaggedInfoLog(String tag, String message) {
        if (!enabled) return;
        try {
            com.orhanobut.logger.Logger.t(tag).i(message);
        } catch (Exception ignored) {
        }
    }

    // ── 配置方法 ───────────────────────────────────────────────────────────────

    /** 开关日志 */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * 设置日志开关和基础 TAG。
     *
     * @param enabled 日志开关
     * @param tag     基础 TAG
     */
    public static void configure(boolean enabled, String tag) {
        // Replaces TAG as well, so untagged lines use the new value as their whole tag and tagged
        // lines use it as their prefix.
        Logger.TAG = tag;
        Logger.enabled = enabled;
    }

    // ── 调用栈解析 ─────────────────────────────────────────────────────────────

    // callerInfo() 返回数组下标定义
    //   [0] className   — 类名（不含包名）
    //   [1] methodName  — 方法名
    //   [2] fileInfo    — "(文件名:行号)"
    private static final int CALLER_CLASS = 0;
    private static final int CALLER_METHOD = 1;
    private static final int CALLER_FILE = 2;

    /**
     * 解析调用栈，取下标 4 处的栈帧，即日志方法的直接调用方。
     */
    public static String[] callerInfo() {
        String[] info = {"", "", ""};
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Index 4 skips a fixed number of frames: those for reading the stack, for callerInfo and
        // for the public log method. Calling a log method through another helper therefore reports
        // that helper instead of the real caller.
        StackTraceElement target = stack[4];
        // Keeps the text after the last dot, so "app.ui.HomeActivity" becomes "HomeActivity"; a
        // name with no dot is kept whole.
        info[CALLER_CLASS] = target.getClassName()
                .substring(target.getClassName().lastIndexOf(".") + 1);
        info[CALLER_METHOD] = target.getMethodName();
        // Produces text such as "(MainActivity.java:42)". getFileName may return null, which the
        // concatenation prints as "null".
        info[CALLER_FILE] = "(" + target.getFileName() + ":" + target.getLineNumber() + ")";
        return info;
    }
}
