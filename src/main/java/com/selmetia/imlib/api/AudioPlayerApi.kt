package com.selmetia.imlib.api

import android.content.Context
import android.media.MediaPlayer

/**
 * Voice-message playback for the chat, over the platform's MediaPlayer: one message plays at a
 * time, a new one stops the last.
 */
interface AudioPlayerApi {
    fun initAudioPlayer(context: Context) {
        AudioPlayback.stop()
    }

    fun destoryAudioPlayer() {
        AudioPlayback.stop()
    }

    /** Plays a local file or URL; onDone runs when it ends, cannot play or is stopped. */
    fun playAudio(path: String, onDone: (() -> Unit)? = null) {
        AudioPlayback.stop()
        val player = MediaPlayer()
        AudioPlayback.player = player
        AudioPlayback.onDone = onDone
        player.setOnCompletionListener { AudioPlayback.stop() }
        try {
            player.setDataSource(path)
            player.prepare()
            player.start()
        } catch (e: Exception) {
            AudioPlayback.stop()
        }
    }

    fun stopAudio() {
        AudioPlayback.stop()
    }
}

private object AudioPlayback {
    var player: MediaPlayer? = null
    var onDone: (() -> Unit)? = null

    fun stop() {
        player?.release()
        player = null
        onDone?.also { onDone = null }?.invoke()
    }
}
