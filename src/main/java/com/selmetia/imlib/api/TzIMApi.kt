package com.selmetia.imlib.api

import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.uinfo.UserService
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.other.IMUserInfoHandler
import com.tz.storage.TzSPApi

/**
 * IM login for the screens. A successful login keeps account, token and key under the names the
 * init provider reads back at the next start ("account", "token", "IM_KEY"), so it logs in again.
 */
interface TzIMApi {
    fun imLogin(accid: String?, token: String?, appKey: String?) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(accid, token, appKey))
            .setCallback(object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    IMStorage.putValueOf("account", accid.orEmpty())
                    IMStorage.putValueOf("token", token.orEmpty())
                    IMStorage.putValueOf("IM_KEY", appKey.orEmpty())
                }

                override fun onFailed(code: Int) {
                    Log.w("TzIMApi", "IM登录失败 $code")
                }

                override fun onException(exception: Throwable?) {
                    Log.w("TzIMApi", "IM登录异常 ${exception?.message}")
                }
            })
    }

    /** Logs out and forgets the stored login, so the next start does not log in again. */
    fun imLogout() {
        NIMClient.getService(AuthService::class.java).logout()
        IMStorage.removeKeyOf("account")
        IMStorage.removeKeyOf("token")
    }

    /** One handler for the whole app: the last one registered answers. */
    fun registUserInfoHandler(handler: IMUserInfoHandler) {
        userInfoHandler = handler
    }

    companion object {
        private var userInfoHandler: IMUserInfoHandler? = null

        /** Name and avatar of an account: the registered handler first, then the SDK's profile. */
        @JvmStatic
        fun userInfoOf(account: String?): IMUserInfo? {
            if (account.isNullOrEmpty()) return null
            return userInfoHandler?.onPullUserInfo(account)
                ?: NIMClient.getService(UserService::class.java).getUserInfo(account)?.let { IMUserInfo(it) }
        }
    }
}

private object IMStorage : TzSPApi
