/*
 * Stores an attachment transfer's whole-number percentage under its uuid in both file items'
 * progress caches, then redraws the chat row holding that message on the main thread.
 */
package com.tz.imkit

import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatRoomActivity.onAttachmentProgress(progress: AttachmentProgress){

        if (progress.uuid == null) return

        val receiveProgressCache =
                receiveFileItem.progressCache
        // Truncates toward zero: 512 transferred of 2048 gives 25.
        receiveProgressCache[progress.uuid!!] =
                (progress.transferred.toFloat() / progress.total.toFloat() * 100).toInt()


        val sendProgressCache =
                sendFileItem.progressCache
        sendProgressCache[progress.uuid!!] =
                (progress.transferred.toFloat() / progress.total.toFloat() * 100).toInt()


        // A null msgList or no matching uuid leaves index -1 and skips the redraw.
        val index = msgList?.indexOfFirst {
            it is ITzMessage && it.uuid == progress.uuid
        } ?: -1

        if (index != -1) {
            withContext(Dispatchers.Main) {

                adapter.notifyItemChanged(index)
        }
    }
}
