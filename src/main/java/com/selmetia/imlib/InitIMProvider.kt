/*
 * Works as a startup hook: a content provider whose onCreate initializes the base framework, reads
 * stored login values and manifest metadata, and initializes the NIM SDK with them. Login values
 * are read only after attach and initBase have run. After SDK init, it registers a custom
 * attachment parser, then acquires and immediately closes a client for a second provider so that
 * provider gets created. The data methods return null or zero, and the remaining overrides supply
 * fixed configuration values to the implemented base interfaces.
 */
package com.selmetia.imlib

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.huawei.hms.support.common.ActivityMgr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.msg.MsgService
import com.selmetia.imlib.api.toJson
import com.selmetia.imlib.reflection.InitIMAnnotaion

import com.app.util.loop.LoopUtil
import com.imsupport.config.AppMeta
import com.imsupport.config.options.SdkOptionsProvider
import com.tz.baselib.base.BaseApp
import com.tz.log.TzLogApi
import com.tz.log.TzLogConfig
import com.tz.storage.TzSPApi

class InitIMProvider: ContentProvider(), BaseApp, TzLogConfig, TzSPApi, TzLogApi {
    /**
     * lazy defers reading context until first use, and the `!!` throws if that happens before the
     * provider has a context.
     */
    override val ctx: Context by lazy { context!! }

    override fun getToken(): String {
        return getValue("token", "")
    }

    private fun getAccount(): String {
        return getValue("account", "")
    }

    private fun getAppkey(): String {
        return getValue("IM_KEY", "")
    }

    /**
     * Uses the three-argument LoginInfo only when a non-blank appkey is stored; with no stored
     * IM_KEY, the SDK gets just account and token. The log masks a non-empty token as "***" and
     * prints an empty one as empty.
     */
    private fun loginInfo(): LoginInfo {
        logDebug("自动配置登录信息 account: ${getAccount()} token: ${if (getToken().isEmpty()) "" else "***"} appkey: ${getAppkey()}")
        if (getAppkey().isBlank()) {
            return LoginInfo(getAccount(), getToken())
        }

        return LoginInfo(getAccount(), getToken(), getAppkey())
    }

    override fun onCreate(): Boolean {
        attach(this)
        initBase()
        logDebug("基础框架初始化完成")
        // The cast throws a ClassCastException if the provider context is not an Application.
        val context = context as Application
        val loginInfo = loginInfo()
        val options = SdkOptionsProvider.create(context).apply {
            // The SDK appKey comes from manifest metadata, which is separate from the stored
            // IM_KEY value used in loginInfo.
            appKey = AppMeta.getApplicationMeta(context, "IM_KEY")
            // Each vendor push field is copied from the metadata key of the same name, and the
            // filled config is then assigned to the options.
            MixPushConfig().let {
                it.hwAppId = AppMeta.getApplicationMeta(context, "HW_APP_ID")
                it.hwCertificateName = AppMeta.getApplicationMeta(context, "HW_CERTIFICATE_NAME")
                it.xmAppId = AppMeta.getApplicationMeta(context, "XM_APP_ID")
                it.xmAppKey = AppMeta.getApplicationMeta(context, "XM_APP_KEY")
                it.xmCertificateName = AppMeta.getApplicationMeta(context, "XM_CERTIFICATE_NAME")
                it.vivoCertificateName = AppMeta.getApplicationMeta(context, "VIVO_CERTIFICATE_NAME")
                it.oppoAppId = AppMeta.getApplicationMeta(context, "OPPO_APP_ID")
                it.oppoAppKey = AppMeta.getApplicationMeta(context, "OPPO_APP_KEY")
                it.oppoAppSercet = AppMeta.getApplicationMeta(context, "OPPO_APP_SERCET")
                it.oppoCertificateName = AppMeta.getApplicationMeta(context, "OPPO_CERTIFICATE_NAME")
                mixPushConfig = it
                logDebug("appkey:${appKey}", it.toJson())
            }
            // An optional activity class name is loaded by reflection. A missing or empty value is
            // skipped, and a load failure is logged without stopping onCreate.
            AppMeta.getApplicationMeta(context, "IM_NOTIFICATION_ENTRANCE")?.apply {
                if (this.isNotEmpty()) {
                    try {
                        statusBarNotificationConfig.notificationEntrance = Class.forName(this) as Class<out Activity>?
                        logDebug("设置推送跳转成功：${this}")
                    } catch (e: Exception) {
                        logE("notification entrance class load failed: ${this}", e)
                    }
                }
            }
        }
        // Options must be fully built before this call, and notifications are switched on right
        // after init.
        NIMClient.init(context, loginInfo, options)
        NIMClient.toggleNotification(true)
        ActivityMgr.INST.init(context);
        LoopUtil.start(context, true);

        //注册自定义消息类型
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachmentParser());
        //获取一次客户端以触发 InitCoreProvider 的初始化
        context.contentResolver
                ?.acquireContentProviderClient(Uri.parse("${this.context?.packageName}.Init${"Core"}Provider_init"))
                ?.close()

        if (context is Application) {
            InitIMAnnotaion(context)
        }
        // Returns false on every path.
        return false
    }

    /**
     * All four data operations are stubs, so the provider serves no data.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Each of these four overrides returns a constant that the implemented base interfaces read.
     */
    override fun getSPName(): String {
        return "imlib_sp"
    }

    override fun getVersion(): String {
        return "1.0.0"
    }

    override fun displayWidth(): Float {
        return 375.0f
    }

    override fun isDebug(): Boolean {
        return false
    }

}
