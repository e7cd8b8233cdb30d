package com.tz.imkit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.chat.view.scaleToWidthInt
import com.selmetia.imlib.api.AudioPlayerApi
import com.selmetia.imlib.model.message.AudioMessage

/** A voice message: its length in seconds (the bubble grows with it); a tap plays or stops it. */
class MsgAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), AudioPlayerApi {

    private var source: String? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        setOnClickListener { toggle() }
    }

    fun setStatus(message: AudioMessage, position: Int) {
        val seconds = ((message.duration ?: 0L) + 500) / 1000
        source = message.path ?: message.url
        minWidth = scaleToWidthInt((60 + seconds * 4).coerceAtMost(180).toInt())
        text = "$seconds″"
        isSelected = source != null && source == playingSource
        if (isSelected) playing = this
    }

    private fun toggle() {
        val path = source ?: return
        if (playingSource == path) {
            stopAudio()
            playing = null
            isSelected = false
            return
        }
        playing?.isSelected = false
        playing = this
        playingSource = path
        isSelected = true
        playAudio(path) {
            if (playingSource == path) {
                playing?.isSelected = false
                playing = null
                playingSource = null
            }
        }
    }

    private companion object {
        /** The voice message that is playing (one at a time). */
        var playing: MsgAudioView? = null

        /** The path or url of the voice message that is playing. */
        var playingSource: String? = null
    }
}
