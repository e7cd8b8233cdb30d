/*
 * Shows an image the user sent. The image view is sized from the image's known dimensions within
 * fixed bounds, and it loads the best local source first. A tap opens the shared preview through a
 * ReceiveImageItem kept for that purpose.
 */
package com.tz.imkit.item

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.chat.item.MsgItemAdapter
import app.chat.item.ReceiveImageItem
import app.chat.view.setSize
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendImageMessage
import com.tz.imkit.R

/** A sent image, sized as received ones (at most 200 wide, 180 high, at least 100); a tap opens the preview. */
class SendImageItem(controll: IMControllerApi, activity: Activity) : MsgItemAdapter<SendImageMessage>(controll) {
    /**
     * This item is used only for its openPreview. It is built once per adapter with the activity
     * that hosts the preview.
     */
    private val preview = ReceiveImageItem(activity)

    override fun createContentView(context: Context): View = View.inflate(context, R.layout.item_chat_room_image_msg, null)

    override fun bindContentView(view: View?, position: Int, data: SendImageMessage) {
        val image = view?.findViewById<AppCompatImageView>(R.id.item_chat_room_image_msg_iv) ?: return
        val w = data.width ?: 0
        val h = data.height ?: 0
        // When either dimension is unknown (0), setSize is skipped and the layout's own size
        // stays.
        if (w > 0 && h > 0) {
            // Example for a wide image, 800×200. The width is capped at 200, and the height is
            // 200/800×200 = 50, raised to 100. The result is 200×100.
            if (w >= h) {
                val width = w.coerceAtMost(200)
                image.setSize(width, (h.toFloat() / w * width).toInt().coerceAtLeast(100))
            } else {
                val height = h.coerceAtMost(180)
                // Example for a tall image, 300×600. The height is capped at 180, and the width is
                // 300/600×180 = 90, raised to 100. The result is 100×180.
                image.setSize((w.toFloat() / h * height).toInt().coerceAtLeast(100), height)
            }
        }
        // The load order is local thumbnail, then the local file, then the remote thumbnail.
        load(image, data.thumbPath ?: data.path ?: data.thumbUrl)
        image.setOnClickListener {
            // Without a session id or uuid the preview cannot locate the message, so the tap does
            // nothing.
            val sessionId = data.sessionId ?: return@setOnClickListener
            val uuid = data.uuid ?: return@setOnClickListener
            preview.openPreview(data.path ?: data.url, sessionId, uuid)
        }
    }
}
