/*
 * Initializes the NIM client at process start, since Android creates content providers before it
 * calls Application.onCreate. onCreate builds a LoginInfo from the stored account, token and app
 * key, and fills SDKOptions with the app key and each vendor's push settings from context.read. It
 * may also set the notification entrance activity, then calls NIMClient.init. The same object acts
 * as the BaseApp, log and storage configuration and supplies the SharedPreferences name.
 */
package com.selmetia.imlib

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.tz.baselib.base.BaseApp
import com.tz.log.TzLogApi
import com.tz.log.TzLogConfig
import com.tz.storage.TzSPApi
import com.selmetia.imlib.api.toJson
import com.imsupport.config.options.SdkOptionsProvider
import com.imsupport.config.read

class InitCoreProvider : ContentProvider(), BaseApp, TzLogConfig, TzSPApi, TzLogApi {
    /**
     * Lazy, so context is read only on first use; the !! throws if that happens before the
     * provider is attached.
     */
    override val ctx: Context by lazy { context!! }
    /**
     * This is the stored key, not the one from context.read; it is empty when nothing was saved.
     */
    private fun getAppkey(): String = getOrDefault("IM_KEY", "")
    private fun loginInfo(): LoginInfo {
        logDebug("自动配置登录信息 account: " + getAccount() + " appkey: " + getAppkey())
        // A blank key, for example empty or only spaces, selects the two-argument LoginInfo, so no
        // app key is passed.
        if (getAppkey().isBlank()) {
            return LoginInfo(getAccount(), getToken())
        } else {
            return LoginInfo(getAccount(), getToken(), getAppkey())
        }
    }

    override fun getToken(): String = getOrDefault("token", "")

    fun getAccount(): String = getOrDefault("account", "")


    override fun onCreate(): Boolean {
        val app = context as Application
        // 从本地读取保存的用户登录信息
        val loginInfo: LoginInfo = loginInfo()
        val options: SDKOptions = SdkOptionsProvider.create(context)
        // The SDK options take the app key from context.read, which may differ from the stored key
        // placed in loginInfo.
        options.appKey = context?.read("IM_KEY")

        // 第三方推送配置
        val pushConfig = MixPushConfig()
        // 华为推送
        pushConfig.hwAppId = context?.read("HW_APP_ID")
        pushConfig.hwCertificateName = context?.read("HW_CERTIFICATE_NAME")
        // 小米推送
        pushConfig.xmAppId = context?.read("XM_APP_ID")
        pushConfig.xmAppKey = context?.read("XM_APP_KEY")
        pushConfig.xmCertificateName = context?.read("XM_CERTIFICATE_NAME")

        //vivo证书名称
        pushConfig.vivoCertificateName = context?.read("VIVO_CERTIFICATE_NAME")

        // oppo 推送
        pushConfig.oppoAppId = context?.read("OPPO_APP_ID")
        pushConfig.oppoAppKey = context?.read("OPPO_APP_KEY")
        pushConfig.oppoAppSercet = context?.read("OPPO_APP_SERCET")
        pushConfig.oppoCertificateName = context?.read("OPPO_CERTIFICATE_NAME")
        options.mixPushConfig = pushConfig
        logDebug("appkey:" + options.appKey, toJson(pushConfig))
        //配置跳转intent
        val pushClazz = context?.read("IM_NOTIFICATION_ENTRANCE")
        // Elvis binds tighter than >, so a null name becomes 0 and, like an empty name, skips the
        // entrance setup.
        if (pushClazz?.length ?: 0 > 0) {
            try {
                // The generic cast is unchecked. A missing class throws and is logged, so the
                // entrance is left unset.
                val clazz = Class.forName(pushClazz) as Class<Activity>
                options.statusBarNotificationConfig.notificationEntrance = clazz
                logDebug("设置推送跳转成功：" + pushClazz)
            } catch (e: Exception) {
                Log.e("NIMClient-init", "notification entrance class load failed: " + pushClazz, e)
            }
        }
        // SDK初始化
        NIMClient.init(app, loginInfo, options)
        Log.e("NIMClient-init", "--------NimSDKOptionConfig")
        return false
    }

    /**
     * Insert, update, delete, query and getType are stubs that return null or 0, so the provider
     * serves no data.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun displayWidth(): Float {
        return 375f
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    /**
     * File name that spEntity passes to getSharedPreferences when this object is the BaseApp
     * instance.
     */
    override fun getSPName(): String {
        return "imlib_sp"
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getVersion(): String = "1.0.0"
}
