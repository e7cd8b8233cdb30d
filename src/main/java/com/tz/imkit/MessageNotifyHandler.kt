/*
 * Rebuilds the chat list from a batch: file messages get a mimeType, custom messages are parsed
 * into typed entities or dropped, other items pass through, and time labels go between kept
 * messages. The result replaces msgList and the adapter data on the main thread, the batch's last
 * item posts delayed scrolls, and the first incoming message gets a receipt.
 */
package com.tz.imkit

import android.text.TextUtils
import com.tz.imkit.entity.CustomExtendBean
import com.tz.imkit.entity.coustommsg.BaseIMCustomMsg
import com.tz.imkit.entity.coustommsg.ImCustomTextInfo
import com.tz.imkit.entity.coustommsg.VideoCallCustomOutInfo
import com.appkit.tutor.main.helper.DateUtils
import app.common.AnswerListUtils
import app.common.Logger
import com.selmetia.imlib.model.message.CustomMessage
import com.selmetia.imlib.model.message.FileMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.ReceiveCustomMessage
import com.selmetia.imlib.model.message.SendCustomMessage
import com.selmetia.imlib.model.message.TimeTintData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Both helpers jump to position 0 without animation and differ only in which posted callback calls
 * them.
 */
fun ChatRoomActivity.scrollChatToTop() {
    rvChat.scrollToPosition(0)
}
fun ChatRoomActivity.scrollChatToTopAfterReset() {
    rvChat.scrollToPosition(0)
}

suspend fun ChatRoomActivity.onMessageNotify(msgs:List<Any>) {

    // Becomes msgList, so onAttachmentProgress indexes into this list, time labels included.
    val newMsgs = ArrayList<Any>()

    // Starts null, making lastTime 0, so the first kept message with a time almost always gets a
    // label.
    var lastTiTintMsg: ITzMessage? = null

    // msgIndex comes from indexOf, so an item equal to an earlier one takes the earlier index and
    // can miss the size - 1 checks below.
    msgs.forEach { item ->

        val msgIndex = msgs.indexOf(item)

        if (item is FileMessage) {
            val localExtension = item.localExtension?.toMutableMap() ?: mutableMapOf()
            val extension = item.extension
            // A missing or unknown extension stores an empty string rather than leaving the key
            // out.
            val mimeType = getMimeTypeOf(extension?.lowercase(Locale.getDefault()) ?: "") ?: ""
            localExtension["mimeType"] = mimeType
            item.localExtension = localExtension
        }

        // isAdd decides whether the message joins time labelling; isAddTime forces a label
        // whatever the gap.
        var isAdd = true
        var isAddTime = false


        if (item is CustomMessage) {
            try {
                val imCustomMsg = item.castEntity(BaseIMCustomMsg::class.java)
                Logger.logErrorTagged("IM", "----msgIndex=$msgIndex---自定义类型=${imCustomMsg?.msgType}")

                // 710: custom text, 705: dropped, 706: video call; any other type is filtered out
                when (imCustomMsg?.msgType) {
                    710 -> {
                        val customMsg = item.castEntity(ImCustomTextInfo::class.java)
                        val extendJson = customMsg?.extend
                        // An empty or null extend drops the message; otherwise the parsed entity,
                        // not the raw item, is added.
                        if (customMsg != null && !TextUtils.isEmpty(extendJson)) {
                            val e = AnswerListUtils.parseExtend(extendJson, ImCustomTextInfo.ExtendBean::class.java)
                            customMsg.extendBean = e

                            isAdd = true
                            isAddTime = true

                            newMsgs.add(customMsg)
                        } else {
                            isAdd = false
                        }
                    }
                    705 -> {
                        isAdd = false
                    }
                    706 -> {
                        // The cast follows the direction: OUT must be SendCustomMessage, anything
                        // else ReceiveCustomMessage. A mismatch throws and is caught below,
                        // dropping the message. Both directions read as VideoCallCustomOutInfo, the
                        // type of the call-record row (VideoCallItem).
                        if (item.direct == MsgDirection.OUT) {
                            val customMsg = (item as SendCustomMessage).castEntity(VideoCallCustomOutInfo::class.java)
                            val bean = AnswerListUtils.parseExtend(customMsg?.extend, CustomExtendBean::class.java)
                            customMsg?.extendBean = bean
                            if (customMsg != null) {
                                newMsgs.add(customMsg)
                            }
                        } else {
                            val customMsg = (item as ReceiveCustomMessage).castEntity(VideoCallCustomOutInfo::class.java)
                            val bean = AnswerListUtils.parseExtend(customMsg?.extend, CustomExtendBean::class.java)
                            customMsg?.extendBean = bean
                            if (customMsg != null) {
                                newMsgs.add(customMsg)
                            }
                        }
                        isAdd = true
                    }
                    else -> {

                        Logger.logErrorTagged("IM", "====过滤Index=$msgIndex" + "msgType=${imCustomMsg?.msgType}")
                        isAdd = false
                    }
                }

            } catch (e: Exception) {
                // Any failure in casting or parsing drops the message and its time label.
                isAdd = false
                Logger.logErrorTagged("IMz", "====自定义解析异常$msgIndex---${e.message}")
            }

        } else {
            newMsgs.add(item)
        }

        if (item is ITzMessage) {
            if (isAdd) {
                val lastTime = lastTiTintMsg?.time ?: 0L
                val space = item.time?.let { abs(it - lastTime) }

                // The label goes after its message. Example: previous kept message at 10:00:00,
                // this one at 10:04:00 gives 240000 ms, under 300000, so no label unless it is
                // type 710; at 10:06:00 it gets one.
                if (space != null && (isAddTime || space > 5 * 60 * 1000)) {
                    val timeStr = DateUtils.formatDate(Date(item.time ?: 0), false)
                    newMsgs.add(TimeTintData(timeStr))
                }
                lastTiTintMsg = item

            }
        }

        // isFirstShow is not cleared here, so every batch repeats this 300 ms scroll while it
        // stays true.
        if (isFirstShow && msgIndex == msgs.size - 1) {

            rvChat.postDelayed({
                scrollChatToTop()
            }, 300L)
        }

        // Cleared at once, so only one batch posts this 400 ms scroll until the flag is set again.
        if (isScrollNew && msgIndex == msgs.size - 1) {
            isScrollNew = false

            rvChat.postDelayed({
                scrollChatToTopAfterReset()
            }, 400L)

        }
    }
    // msgList and the adapter data change together, after all parsing on the caller's thread.
    withContext(Dispatchers.Main) {
        val adapter = this@onMessageNotify.adapter
        msgList = newMsgs
        adapter.setData(newMsgs)
    }

    // Only the first incoming message gets a receipt; a batch with none sends nothing.
    newMsgs.firstOrNull {
        it is ITzMessage && it.direct == MsgDirection.IN
    }?.let {
        sendReceiptMessage(it as ITzMessage)
    }
}
