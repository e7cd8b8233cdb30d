/*
 * Adapts a user-info callback to a Continuation of IMUserInfo that resumes normally on every
 * outcome and never with an exception.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.selmetia.imlib.model.other.IMUserInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetUserInfoCallback(private val continuation: Continuation<IMUserInfo?>) : RequestCallback<List<NimUserInfo>> {

    private var info: NimUserInfo? = null

    override fun onSuccess(param: List<NimUserInfo>?) {

        info = param?.firstOrNull()
        // The first entry is wrapped in IMUserInfo, and a null or empty list resumes with null.
        info?.let {
            continuation.resume(IMUserInfo(it))
        } ?: continuation.resume(null)

    }

    override fun onFailed(code: Int) {
        // Failures also give null, which the caller cannot tell apart from a missing user.
        continuation.resume(null)
    }

    override fun onException(exception: Throwable?) {
        continuation.resume(null)
    }
}
