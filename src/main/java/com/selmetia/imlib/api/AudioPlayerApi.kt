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

    /** Plays a local file or URL; onDone runs when it ends or cannot play. */
    fun playAudio(path: String, onDone: (() -> Unit)? = null) {
        AudioPlayback.stop()
        val player = MediaPlayer()
        AudioPlayback.player = player
        player.setOnCompletionListener { AudioPlayback.stop(); onDone?.invoke() }
        try {
            player.setDataSource(path)
            player.prepare()
            player.start()
        } catch (e: Exception) {
            AudioPlayback.stop()
            onDone?.invoke()
        }
    }

    fun stopAudio() {
        AudioPlayback.stop()
    }
}

private object AudioPlayback {
    var player: MediaPlayer? = null

    fun stop() {
        player?.release()
        player = null
    }
}
