// Stand-in for the keep-alive loop library com.app.util.loop (not served by a registry): a process
// under test needs no keep-alive, so start only records that it was asked for.
package com.app.util.loop;

import android.content.Context;

public final class LoopUtil {
    private static boolean started;

    private LoopUtil() {
    }

    public static void start(Context context, boolean loop) {
        started = loop;
    }

    public static boolean isStarted() {
        return started;
    }
}
