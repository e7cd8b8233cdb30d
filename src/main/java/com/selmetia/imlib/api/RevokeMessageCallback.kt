/*
 * After a successful revoke, stores a local RevokeMessage built from the original message, then
 * logs the outcome.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.RevokeMessage

class RevokeMessageCallback(val message: ITzMessage, private val api: IMControllerApi) :
    RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        val service = NIMClient.getService(MsgService::class.java)
        // A message that cannot be converted is neither saved nor logged.
        val imMsg = message.convertIMMessage() ?: return
        // The original message's time is used, or the current time when it has none, which keeps
        // the notice at the message's place in history.
        service.saveMessageToLocalEx(
            RevokeMessage(imMsg).convertIMMessage(), true, message.time ?: System.currentTimeMillis()
        )
        api.log("消息撤回成功")
    }

    override fun onFailed(code: Int) {
        api.log("消息撤回失败" + code)
    }

    override fun onException(exception: Throwable?) {
        api.log("消息撤回异常" + exception?.message)
    }
}
