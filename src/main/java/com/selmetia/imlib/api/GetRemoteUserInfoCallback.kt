/*
 * Adapts a user-info list callback to a Continuation that expects a single NimUserInfo, which may
 * be null.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetRemoteUserInfoCallback(private val continuation: Continuation<NimUserInfo?>) :
    RequestCallback<List<NimUserInfo>> {
    override fun onSuccess(list: List<NimUserInfo>?) {
        // Only the first entry is used, so a two-entry list yields its first element, and a null
        // or empty list resumes with null.
        continuation.resume(list?.firstOrNull())
    }

    override fun onFailed(code: Int) {
        continuation.resumeWithException(CancellationException())
    }

    override fun onException(exception: Throwable?) {
        continuation.resumeWithException(CancellationException())
    }
}
