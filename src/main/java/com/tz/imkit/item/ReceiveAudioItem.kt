/*
 * Shows a received voice message's content inside the base message bubble. The row is built in
 * createContentView, and bindContentView passes the message and its list position to MsgAudioView.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.chat.item.BaseMsgItem
import com.selmetia.imlib.model.message.ReceiveAudioMessage
import com.tz.imkit.R
import com.tz.imkit.view.MsgAudioView

/** A received voice message: its length; a tap plays it. */
class ReceiveAudioItem : BaseMsgItem<ReceiveAudioMessage>() {
    override fun createContentView(context: Context): View =
        View.inflate(context, R.layout.item_chat_room_audio_out_msg, null).apply {
            // Both dimensions wrap their content, so the bubble's width comes from the minimum
            // width MsgAudioView sets, which grows with the clip's length.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun bindContentView(view: View?, position: Int, data: ReceiveAudioMessage) {
        view?.findViewById<MsgAudioView>(R.id.chat_room_audio_iv)?.setStatus(data, position)
    }
}
