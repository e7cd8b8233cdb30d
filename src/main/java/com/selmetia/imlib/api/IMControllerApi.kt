package com.selmetia.imlib.api

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.tz.log.TzLogApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.session.SessionType
import java.io.File

/**
 * Extends TzLogApi so that the request callbacks can report results through this controller's log.
 */
interface IMControllerApi: TzLogApi {

    val sessionId: String
    val sessionType: SessionType

    fun initChattingAccount()

    fun resetChattingAccount()

    fun sendReceiptMessage(message: ITzMessage)

    fun revokeMessage(message: ITzMessage)

    fun cancelUpload(message: ITzMessage)

    fun resend(msg: ITzMessage)

    fun saveMessageToLocal(msg: IMMessage, callback: ((suc: Boolean) -> Unit)? = null)

    fun sendTextMessage(msg: String)

    fun sendAudioMessage(file: File, duration: Long)

    fun sendLocationMessage(lat: Double, lng: Double, addr: String)

    fun sendImageMessage(file: File, displayName: String = "")

    fun sendVideoMessage(file: File, displayName: String = "")

    fun sendFileeMessage(file: File, displayName: String = "")

    fun sendCoustomMessage(content: String, model: String)

    //下载消息中的附件
    suspend fun downloadAttachment(msg: ITzMessage): Any?
}
