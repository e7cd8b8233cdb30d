/*
 * Shows a file the user sent. The row holds an icon chosen by the file's kind, its name and size,
 * and an upload progress bar. The bar reads its percentage from progressCache, keyed by the
 * message uuid; this class only reads the map, and other code fills it. A tap on the row cancels
 * the upload through the IM controller while it is transferring. Once the transfer is done, a tap
 * opens the local file through tryOpenFile from SelectFileApi.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.item.MsgItemAdapter
import app.tutor.util.StringUtils
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.SendFileMessage
import com.tz.file_picker.SelectFileApi
import com.tz.imkit.R
import com.tz.imkit.dipw

/**
 * A sent file: type icon, name, size and the upload's progress (percent per message uuid, filled
 * by the chat's attachment progress). A tap during the upload cancels it, afterwards opens the file.
 */
class SendFileMessageItem(controll: IMControllerApi) : MsgItemAdapter<SendFileMessage>(controll), SelectFileApi {

    /**
     * Maps a message uuid to upload percent, 0..100. A uuid with no entry shows 0 on the bar.
     */
    val progressCache: MutableMap<String, Int> by lazy { mutableMapOf() }

    override fun createContentView(context: Context): View =
        View.inflate(context, R.layout.item_chat_room_file_msg, null).apply {
            // The width is 220 in design units, scaled to this screen by dipw.
            layoutParams = ViewGroup.LayoutParams(dipw(220), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun bindContentView(view: View?, position: Int, data: SendFileMessage) {
        val item = view ?: return
        // The icon comes from the "mimeType" entry of localExtension. Video and audio share one
        // icon. A missing extension, a missing entry or an unlisted kind gets the general file
        // icon.
        item.findViewById<AppCompatImageView>(R.id.chat_room_file_msg_iv).setIconRes(
            when (data.localExtension?.get("mimeType")) {
                "excel" -> R.drawable.chat_room_file_msg_excel
                "pdf" -> R.drawable.chat_room_file_msg_pdf
                "photo" -> R.drawable.chat_room_file_msg_photo
                "ppt" -> R.drawable.chat_room_file_msg_ppt
                "video", "audio" -> R.drawable.chat_room_file_msg_video
                "word" -> R.drawable.chat_room_file_msg_word
                else -> R.drawable.chat_room_file_msg_general
            }
        )
        item.findViewById<TextView>(R.id.chat_room_file_msg_name).text = data.displayName
        // A known size is formatted by StringUtils.formatFileSize. A null size shows a fixed
        // "unknown size" text.
        item.findViewById<TextView>(R.id.chat_room_file_msg_size).text = data.size?.let { StringUtils.formatFileSize(it.toDouble()) } ?: "未知大小"
        val transferring = data.attachStatus == AttachStatus.TRANSFERRING
        item.findViewById<ProgressBar>(R.id.chat_room_file_msg_progress).apply {
            max = 100
            // INVISIBLE, not GONE, keeps the bar's space, so the row does not change height when
            // an upload finishes.
            visibility = if (transferring) View.VISIBLE else View.INVISIBLE
            progress = progressCache[data.uuid] ?: 0
        }
        // transferring is captured at bind time. A tap therefore acts on the state from the last
        // bind until the row is bound again.
        item.findViewById<View>(R.id.item_chat_room_file_msg).setOnClickListener {
            val path = data.path
            if (transferring) {
                controll.cancelUpload(data)
            } else if (path != null) {
                // When the message has no display name, the path also serves as the name.
                tryOpenFile(path, data.displayName ?: path)
            }
        }
    }
}
