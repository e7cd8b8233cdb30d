/*
 * Shows a video the user sent. The thumbnail is sized by orientation, and MsgPlayView shows a
 * transfer or play mark over it. A tap plays the local file or the URL through SelectImageApi's
 * playVideo.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.chat.item.MsgItemAdapter
import app.chat.view.setSize
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendVideoMessage
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.R
import com.tz.imkit.view.MsgPlayView

/** A sent video: its first frame with a play mark; a tap plays it. */
class SendVideoMessageItem(controll: IMControllerApi) : MsgItemAdapter<SendVideoMessage>(controll), SelectImageApi {
    override fun createContentView(context: Context): View = View.inflate(context, R.layout.item_chat_room_video_msg, null)

    override fun bindContentView(view: View?, position: Int, data: SendVideoMessage) {
        view?.findViewById<MsgPlayView>(R.id.item_chat_room_video_play)?.setStatus(data)
        val iv = view?.findViewById<AppCompatImageView>(R.id.item_chat_room_video_msg_iv) ?: return
        val w = data.width ?: 0
        val h = data.height ?: 0
        // A wide video gets width min(w, 200) by height 100; for example, 1920×1080 gives 200×100.
        // Any other video gets width 100 by height h clamped to 100..180; for example, 720×1280
        // gives 100×180. Unknown dimensions (0×0) give 100×100.
        if (w > h) iv.setSize(w.coerceAtMost(200), 100) else iv.setSize(100, h.coerceIn(100, 180))
        loadThumbnail(iv, data.thumbPath ?: data.path ?: data.thumbUrl)
        // When neither a local path nor a URL exists, the tap does nothing.
        iv.setOnClickListener { (data.path ?: data.url)?.let { playVideo(it) } }
    }
}
