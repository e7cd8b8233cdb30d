/*
 * Runs the chat room's input bar on views it looks up in ChatRoomActivity. The bar switches
 * between typing and hold-to-talk, and it opens and closes the "+" panel. From that panel it sends
 * gallery media or files, or starts a call. A call goes to the OnVideoCallListener set by
 * setOnVideoCallListener, so no call starts before one is set. Microphone and camera requests go
 * through the activity's withPermissions. The follow-up step runs only in its callback.
 */
package com.tz.imkit.widget

import android.Manifest
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.config.PictureMimeType
import com.tz.imkit.ChatRoomActivity
import com.tz.imkit.R
import kotlinx.coroutines.launch
import java.io.File

/**
 * The chat's input bar: text or hold-to-talk (the switch button), and the "+" panel that sends
 * pictures and videos from the gallery or files, and starts a voice (mode 1) or video (mode 2) call.
 */
class InputPanel(private val activity: ChatRoomActivity) {
    private val input: EditText = activity.findViewById(R.id.chat_room_input_et)
    private val recordButton: View = activity.findViewById(R.id.chat_room_input_audio)
    private val morePanel: View = activity.findViewById(R.id.chat_room_more_panel)
    /**
     * While this is null, the call buttons only collapse the panel and ask for permissions.
     */
    private var listener: OnVideoCallListener? = null

    init {
        activity.findViewById<View>(R.id.chat_room_input_switch).setOnClickListener {
            // Leaving record mode needs no permission. Entering it waits until the microphone
            // permission is granted.
            if (recordButton.visibility == View.VISIBLE) {
                showRecord(false)
            } else {
                activity.withPermissions(Manifest.permission.RECORD_AUDIO) { showRecord(true) }
            }
        }
        activity.findViewById<View>(R.id.chat_room_input_more).setOnClickListener {
            if (morePanel.visibility == View.VISIBLE) {
                collapse()
            } else {
                // The keyboard is hidden first so it does not cover the panel as it opens.
                KeyboardUtils.hideSoftInput(activity)
                morePanel.visibility = View.VISIBLE
            }
        }
        activity.findViewById<View>(R.id.chat_room_more_album).setOnClickListener {
            collapse()
            // lifecycleScope ties the media sending to the activity, so it is cancelled if the
            // activity is destroyed first.
            activity.lifecycleScope.launch { sendMedia() }
        }
        activity.findViewById<View>(R.id.chat_room_more_file).setOnClickListener {
            collapse()
            activity.selectFiles()
        }
        activity.findViewById<View>(R.id.chat_room_more_voice_call).setOnClickListener { call(1, Manifest.permission.RECORD_AUDIO) }
        activity.findViewById<View>(R.id.chat_room_more_video_call).setOnClickListener {
            call(2, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        }
    }

    /**
     * The listener receives the call mode: 1 for voice, 2 for video.
     */
    fun setOnVideoCallListener(listener: OnVideoCallListener) {
        this.listener = listener
    }

    /** The text to send: trimmed, null when nothing is left. */
    fun formatText(text: String): String? = text.trim().takeIf { it.isNotEmpty() }

    /** Closes the "+" panel. */
    fun collapse() {
        morePanel.visibility = View.GONE
    }

    /** Closes the "+" panel and the keyboard. */
    fun hide() {
        collapse()
        KeyboardUtils.hideSoftInput(input)
    }

    private fun showRecord(record: Boolean) {
        recordButton.visibility = if (record) View.VISIBLE else View.GONE
        input.visibility = if (record) View.GONE else View.VISIBLE
        // Entering record mode also closes the panel and keyboard, because the text field is gone.
        if (record) hide()
    }

    private fun call(mode: Int, vararg permissions: String) {
        collapse()
        // onVideoCall runs only after every listed permission is granted. Video also needs the
        // camera.
        activity.withPermissions(*permissions) { listener?.onVideoCall(mode) }
    }

    private suspend fun sendMedia() {
        // Items with no media or no usable path are skipped, and the rest are still sent. The path
        // is tried as androidQToPath, then realPath, then path.
        for (item in activity.selectMedia(9)) {
            val media = item?.media ?: continue
            val path = media.androidQToPath ?: media.realPath ?: media.path ?: continue
            // Anything PictureMimeType does not report as video is sent as an image.
            if (PictureMimeType.isHasVideo(media.mimeType)) activity.sendVideoMessage(File(path)) else activity.sendImageMessage(File(path))
        }
    }

    interface OnVideoCallListener {
        fun onVideoCall(mode: Int)
    }
}
