package com.imsupport.config.options

import android.content.Context
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import java.io.File

/** The IM SDK's base options; the init provider adds the keys from the manifest. */
object SdkOptionsProvider {
    @JvmStatic
    fun create(context: Context): SDKOptions = SDKOptions().apply {
        sdkStorageRootPath = File(context.cacheDir, "nim").path
        statusBarNotificationConfig = StatusBarNotificationConfig()
    }
}
