/*
 * Bridges a recent-contact RequestCallback to a coroutine Continuation: success resumes with the
 * list, or with an empty list when the result is null.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.RecentContact
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetRecentContactCallback(private val continuation: Continuation<List<RecentContact>>): RequestCallback<List<RecentContact>> {

    override fun onSuccess(result: List<RecentContact>?) {
        continuation.resume(result ?: emptyList())
    }

    override fun onFailed(code: Int) {
        // Failure codes and exceptions alike become a CancellationException, so callers cannot
        // tell them apart or see the code.
        continuation.resumeWithException(CancellationException())
    }

    override fun onException(exception: Throwable?) {
        continuation.resumeWithException(CancellationException())
    }

}
