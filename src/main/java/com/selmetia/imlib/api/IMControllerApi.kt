/*
 * Gives a chat screen one interface for acting on a single conversation through the NIM message
 * service, keyed by sessionId and sessionType. Implementers supply sessionId and a logger, and
 * every other member has a default body. Outgoing messages are built with MessageBuilder and
 * passed to the file-level send helper. Actions on an existing ITzMessage first convert it to an
 * IMMessage, and a null conversion means nothing is done. Revoke, receipt and cancel requests
 * report their results through the callback classes, mostly as log lines, while downloadAttachment
 * suspends until the SDK answers.
 */
package com.selmetia.imlib.api

import android.media.MediaMetadataRetriever
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.CustomAttachmentParser
import com.tz.log.TzLogApi
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.session.SessionType
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

interface IMControllerApi: TzLogApi {

    val sessionId: String
    /**
     * Implementers that do not override this get one-to-one chat.
     */
    val sessionType: SessionType get() = SessionType.P2P

    fun initChattingAccount() {
        // Pair each call with resetChattingAccount, which clears the value using the SDK's none
        // constant.
        msgService().setChattingAccount(sessionId, sessionType.nim)
    }

    fun resetChattingAccount() {
        msgService().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    fun sendReceiptMessage(message: ITzMessage) {
        message.convertIMMessage()?.let { msgService().sendMessageReceipt(sessionId, it).setCallback(SendReceiptMessageCallback(this)) }
    }

    fun revokeMessage(message: ITzMessage) {
        message.convertIMMessage()?.let { msgService().revokeMessage(it).setCallback(RevokeMessageCallback(message, this)) }
    }

    fun cancelUpload(message: ITzMessage) {
        message.convertIMMessage()?.let { msgService().cancelUploadAttachment(it).setCallback(CancelUploadCallback(this)) }
    }

    fun resend(msg: ITzMessage) {
        // Passes true as the resend flag, whereas new messages go through send with false.
        msg.convertIMMessage()?.let { msgService().sendMessage(it, true) }
    }

    fun saveMessageToLocal(msg: IMMessage, callback: ((suc: Boolean) -> Unit)? = null) {
        msgService().saveMessageToLocal(msg, true).setCallback(SaveMessageToLocalCallback(callback))
    }

    fun sendTextMessage(msg: String) {
        send(MessageBuilder.createTextMessage(sessionId, sessionType.nim, msg))
    }

    fun sendAudioMessage(file: File, duration: Long) {
        send(MessageBuilder.createAudioMessage(sessionId, sessionType.nim, file, duration))
    }

    fun sendLocationMessage(lat: Double, lng: Double, addr: String) {
        send(MessageBuilder.createLocationMessage(sessionId, sessionType.nim, lat, lng, addr))
    }

    fun sendImageMessage(file: File, displayName: String = "") {
        send(MessageBuilder.createImageMessage(sessionId, sessionType.nim, file, displayName))
    }

    fun sendVideoMessage(file: File, displayName: String = "") {
        // A file whose metadata cannot be read is still sent, with zero duration, width and
        // height.
        val (duration, width, height) = videoInfo(file)
        send(MessageBuilder.createVideoMessage(sessionId, sessionType.nim, file, duration, width, height, displayName))
    }

    fun sendFileeMessage(file: File, displayName: String = "") {
        send(MessageBuilder.createFileMessage(sessionId, sessionType.nim, file, displayName))
    }

    /** model is the custom message's JSON ({"msgType": ..., "extend": ...}). */
    fun sendCoustomMessage(content: String, model: String) {
        // CustomAttachmentParser turns the JSON into the attachment object the SDK expects.
        send(MessageBuilder.createCustomMessage(sessionId, sessionType.nim, content, CustomAttachmentParser().parse(model)))
    }

    //下载消息中的附件
    suspend fun downloadAttachment(msg: ITzMessage): Any? = suspendCancellableCoroutine { continuation ->
        val message = msg.convertIMMessage() ?: return@suspendCancellableCoroutine continuation.resume(null)
        // The second argument is false, so only the attachment itself is requested for download.
        val future = msgService().downloadAttachment(message, false)
        // Registering this before the callback means that cancelling the waiting coroutine at any
        // later point aborts the future.
        continuation.invokeOnCancellation(DownloadCancelHandler(future))
        // On success the result is null because the SDK reports Void; a null from convertIMMessage
        // also resumes with null straight away.
        future.setCallback(DownloadAttachmentCallback(continuation))
    }
}

/**
 * Looks the service up on each call, so no reference is held between calls.
 */
private fun msgService(): MsgService = NIMClient.getService(MsgService::class.java)

/** Status changes (sending, sent, failed) reach the chat through the SDK's observers. */
private fun send(message: IMMessage) {
    msgService().sendMessage(message, false)
}

/** Duration (ms), width and height of a video file; zeros when they cannot be read. */
private fun videoInfo(file: File): Triple<Long, Int, Int> {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(file.path)
        // A missing or non-numeric value counts as 0; for example, a null width yields 0.
        fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull() ?: 0L
        Triple(
            read(MediaMetadataRetriever.METADATA_KEY_DURATION),
            read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt(),
            read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
        )
    } catch (e: Exception) {
        // Any exception, for example from setDataSource on an unreadable path, gives all three
        // values as zero.
        Triple(0L, 0, 0)
    } finally {
        // Release errors are swallowed so they cannot replace the returned result.
        runCatching { retriever.release() }
    }
}
