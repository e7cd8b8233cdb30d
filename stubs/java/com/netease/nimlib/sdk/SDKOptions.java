// Stand-in for the NetEase IM SDK (not served by any registry): in-process, see NimCore.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public class SDKOptions {
    public String appKey;
    public MixPushConfig mixPushConfig;
    /** Null until the app sets one. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
    /** Folder for downloaded attachments (the cache folder when null). */
    public String sdkStorageRootPath;
}
