// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private NIMClient() {
    }

    /** Starts the SDK for this process with an empty store; a stored account and token log in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.get().init(context, info, options);
    }

    /** Every service is answered by the one in-process core. */
    public static <T> T getService(Class<T> service) {
        return service.cast(NimCore.get());
    }

    public static void toggleNotification(boolean on) {
        NimCore.get().notificationOn = on;
    }

    public static StatusCode getStatus() {
        return NimCore.get().status;
    }
}
