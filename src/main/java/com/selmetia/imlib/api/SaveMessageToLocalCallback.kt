/*
 * Converts an SDK local-save result into an optional Boolean callback: true on success, false on
 * failure or exception.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback

class SaveMessageToLocalCallback(val callback: ((suc: Boolean) -> Unit)?) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        callback?.invoke(true)
    }

    override fun onFailed(code: Int) {
        callback?.invoke(false)
    }

    override fun onException(exception: Throwable?) {
        callback?.invoke(false)
    }
}
