/*
 * Runs as a coroutine cancellation handler, aborting the SDK download future it wraps.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.AbortableFuture

class DownloadCancelHandler(val future: AbortableFuture<Void>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        future.abort()
    }
}
