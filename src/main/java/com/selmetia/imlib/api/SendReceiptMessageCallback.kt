/*
 * Logs whether sending a read receipt succeeded or failed, adding the failure code or exception
 * message when it fails.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback

class SendReceiptMessageCallback(val api: IMControllerApi) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        api.log("发送已读回执成功")
    }

    override fun onFailed(code: Int) {
        api.log("发送已读回执失败：" + code)
    }

    override fun onException(exception: Throwable?) {
        api.log("发送已读回执失败：" + exception?.message)
    }
}
