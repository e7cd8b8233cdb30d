/*
 * Bridges an SDK download request to a suspended coroutine, resuming it on success and cancelling
 * it on failure or exception.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DownloadAttachmentCallback(val continuation: CancellableContinuation<Any?>) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        // The parameter is Void, so the awaiting caller always receives null here.
        continuation.resume(param)
    }

    override fun onFailed(code: Int) {
        // Cancelling makes the suspended caller throw CancellationException and also runs any
        // registered cancellation handler.
        continuation.cancel()
    }

    override fun onException(exception: Throwable?) {
        continuation.cancel()
    }
}
