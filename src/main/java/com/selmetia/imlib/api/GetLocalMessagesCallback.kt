/*
 * Turns a list-of-messages RequestCallback into the resumption of a coroutine Continuation, so a
 * suspended caller gets either the messages or an exception.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetLocalMessagesCallback(private val continuation: Continuation<List<IMMessage>>) : RequestCallback<List<IMMessage>>{
    override fun onSuccess(param: List<IMMessage>?) {

        // A null result resumes with an empty list, so the caller never receives null.
        continuation.resume(param ?: emptyList())
    }

    override fun onFailed(code: Int) {
        // The failure code becomes the exception message, e.g. code 500 gives a Throwable with
        // message "500".
        continuation.resumeWithException(
            Throwable(code.toString())
        )
    }

    override fun onException(exception: Throwable?) {
        if (exception != null) {
            continuation.resumeWithException(exception)
        }
    }
}
