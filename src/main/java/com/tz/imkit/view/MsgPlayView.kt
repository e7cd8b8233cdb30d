/*
 * Labels the mark over a video thumbnail with the video's transfer state, using the message's
 * attachment status and local path.
 */
package com.tz.imkit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.VideoMessage

/** The mark over a video thumbnail: download, downloading, or play. */
class MsgPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun setStatus(message: VideoMessage) {
        // The checks run in order. A running transfer shows "downloading" even when a path is
        // already set. Without a local path the label offers a download. Otherwise it offers play.
        text = when {
            message.attachStatus == AttachStatus.TRANSFERRING -> "下载中"
            message.path == null -> "下载"
            else -> "播放"
        }
    }
}
