/*
 * Renders a received file message as a fixed-width card showing a type icon, name, readable size
 * and transfer progress, and opens the file on tap. createContentView builds the card;
 * bindContentView fills it per message, taking progress from progressCache by uuid.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.tz.file_picker.SelectFileApi
import com.tz.imkit.R
import com.tz.imkit.dipw
import app.toast.Toaster
import app.chat.item.BaseMsgItem
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.ReceiveFileMessage
import kotlinx.coroutines.launch

class ReceiveFileMessageItem
	:BaseMsgItem<ReceiveFileMessage>(),
	SelectFileApi,
	Toaster {

	// Message uuid to progress; read against a bar with max 100, so values act as percentages.
	val progressCache:MutableMap<String,Int> by lazy { mutableMapOf() }

	override fun createContentView(context: Context): View {
		return View.inflate(context, R.layout.item_chat_room_file_msg, null).apply {
			layoutParams = ViewGroup.LayoutParams(
				dipw(220), ViewGroup.LayoutParams.WRAP_CONTENT)
		}
	}

	override fun bindContentView(item: View?, index: Int, data: ReceiveFileMessage) {
		val view = item ?: return
		val iv = view.findViewById<AppCompatImageView>(R.id.chat_room_file_msg_iv)
		// A null localExtension or unknown type gets the general icon; audio reuses the video
		// icon.
		when (data.localExtension?.get("mimeType")) {
			"excel" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_excel)
			}
			"pdf" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_pdf)
			}
			"photo" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_photo)
			}
			"ppt" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_ppt)
			}
			"video" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_video)
			}
			"audio" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_video)
			}
			"word" -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_word)
			}
			else -> {
				iv.setIconRes(R.drawable.chat_room_file_msg_general)
			}
		}

		view.findViewById<AppCompatTextView>(R.id.chat_room_file_msg_name).text = data.displayName

		// Each step divides by 1024 to one decimal, e.g. 1536 gives "1.5KB"; a null size shows the
		// fixed unknown-size text.
		view.findViewById<AppCompatTextView>(R.id.chat_room_file_msg_size).text = data.size?.let {
			when {
				it < 1024L -> "${data.size}B"
				it < 1024L * 1024L -> "${String.format("%.1f", it / 1024f)}KB"
				it < 1024L * 1024L * 1024L -> "${String.format("%.1f",it / 1024f / 1024f)}MB"
				else -> "${String.format("%.1f",it / 1024f / 1024f / 1024f)}GB"
			}
		} ?: "未知大小"

		view.findViewById<ProgressBar>(R.id.chat_room_file_msg_progress).apply {
			max = 100
			// INVISIBLE rather than GONE keeps the bar's space in the layout.
			visibility = if (data.attachStatus == AttachStatus.TRANSFERRING) { View.VISIBLE } else { View.INVISIBLE }
			// progress is only updated when a cached value exists for this message
			if (data.uuid in progressCache) {
				progress = progressCache[data.uuid] ?: 0
			}
		}

		view.findViewById<LinearLayout>(R.id.item_chat_room_file_msg).setOnClickListener {
			if (data.path == null) {
				show("打开失败")
			} else {
				// A ctx that is not an AppCompatActivity makes the tap do nothing.
				if (ctx is AppCompatActivity) {
					(ctx as AppCompatActivity).lifecycleScope.launch {
						try {
							// The name passed is md5 plus extension, e.g. "ab12.pdf"; false means
							// no app could open it.
							if (!tryOpenFile(data.path!!, "${data.md5}.${data.extension}")) {
								show("没有找到可以打开文件的应用")
							}
						} catch (e:Exception) {
							show("打开失败")
						}
					}
				}
			}
		}
	}
}
