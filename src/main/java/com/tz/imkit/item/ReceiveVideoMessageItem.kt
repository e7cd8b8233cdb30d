/*
 * Binds a received video message into a chat row: bindContentView updates the play overlay, sizes
 * the thumbnail to the video's aspect ratio within fixed limits, loads it and attaches a click
 * handler. Clicking either downloads the attachment through the controller or plays the local
 * file, depending on the message's path and transfer status.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.R
import app.chat.view.setSize
import com.tz.imkit.view.MsgPlayView
import app.toast.Toaster
import app.chat.item.BaseMsgItem
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.ReceiveVideoMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReceiveVideoMessageItem(private val controll: IMControllerApi) : BaseMsgItem<ReceiveVideoMessage>(), SelectImageApi,
    Toaster {

    /**
     * Clicks during a transfer are ignored. With no local path the download runs on GlobalScope.
     * With a path, the video plays only once the status is TRANSFERRED, so a path with any other
     * status does nothing.
     */
    private fun onVideoClick(it: ReceiveVideoMessage, item: ReceiveVideoMessageItem, view: View) {
        if (it.attachStatus == AttachStatus.TRANSFERRING) {
            return
        }
        if (it.path == null) {
            GlobalScope.launch {
                item.controll.downloadAttachment(it)
            }
        } else if (it.attachStatus == AttachStatus.TRANSFERRED) {
            playVideo(it.path!!)
        }
    }

    override fun createContentView(context: Context): View {
        val view = View.inflate(context, R.layout.item_chat_room_video_msg, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view;
    }

    override fun bindContentView(item: View?, index: Int, data: ReceiveVideoMessage) {
        item?.findViewById<MsgPlayView>(R.id.item_chat_room_video_play)?.setStatus(data);
        // If either dimension is null, no size, thumbnail or click handler is set on the image.
        item?.findViewById<AppCompatImageView>(R.id.item_chat_room_video_msg_iv)?.let { iv ->
            if (data.width != null && data.height != null) {
                // Equal sides fall to the else branch. For example, 400x100 gives width 200 and a
                // scaled height of 50, which is raised to 100.
                if (data.width!! > data.height!!) {//求宽大于高的情况
                    val W = data.width!!.coerceAtMost(200)
                    var H = (data.height!!.toFloat() / data.width!! * W).toInt()
                    if (H < 100) {
                        H = 100
                    }
                    iv.setSize(W, H)

                } else {//求高大于宽,宽>=100，高<=180
                    // For example, 50x300 gives height 180 and a scaled width of 30, which is
                    // raised to 100.
                    val H = data.height!!.coerceAtMost(180)
                    var W = (data.width!!.toFloat() / data.height!! * H).toInt()
                    if (W < 100) {
                        W = 100
                    }
                    iv.setSize(W, H)
                }
                // The local thumbnail path is preferred, with the URL used only when the path is
                // null.
                loadThumbnail(iv, data.thumbPath ?: data.thumbUrl)
                iv.setOnClickListener {
                    onVideoClick(data, this, it)
                }
            }
        }
    }
}
