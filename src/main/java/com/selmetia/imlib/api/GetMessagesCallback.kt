/*
 * Resumes a suspended coroutine with the message list from a RequestCallback, and maps a null
 * result to an empty list.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMessagesCallback(private val continuation: Continuation<List<IMMessage>>) : RequestCallback<List<IMMessage>> {

    override fun onSuccess(param: List<IMMessage>?) {
        continuation.resume(param ?: emptyList())
    }

    override fun onFailed(code: Int) {
        // Both failure paths discard the code or cause and throw CancellationException, which
        // coroutines treat as cancellation rather than as an ordinary error.
        continuation.resumeWithException(CancellationException())
    }

    override fun onException(exception: Throwable?) {
        continuation.resumeWithException(CancellationException())
    }
}
