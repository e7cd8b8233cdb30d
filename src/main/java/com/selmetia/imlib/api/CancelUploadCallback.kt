/*
 * Reports the outcome of an attachment-cancel request to the owning api's log, including the
 * failure code or exception message.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback

class CancelUploadCallback(val api: IMControllerApi) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        api.log("下载附件取消成功")
    }

    override fun onFailed(code: Int) {
        api.log("下载附件取消失败" + code)
    }

    override fun onException(exception: Throwable?) {
        api.log("下载附件取消失败" + exception?.message)
    }
}
