package com.selmetia.imlib.api

import android.content.Context
import android.media.MediaRecorder
import java.io.File

/**
 * Voice recording for the hold-to-talk button, over the platform's MediaRecorder (AAC). The
 * implementer hears the outcome through onRecordStart / onRecordFail / onRecordSuccess; a
 * cancelled recording counts as failed. One microphone, so one recording at a time app-wide.
 */
interface AudioRecrodApi {
    /** The loudest level since the last read, while recording. */
    val currentRecordMaxAmplitude: Int?
        get() = AudioRecording.recorder?.let { runCatching { it.maxAmplitude }.getOrNull() }

    fun initAudioRecord(context: Context) {
        AudioRecording.folder = File(context.cacheDir, "audio")
    }

    fun destroyAudioRecorder() {
        AudioRecording.stop()?.delete()
    }

    fun startAudioRecord() {
        AudioRecording.stop()?.delete()
        try {
            val folder = AudioRecording.folder ?: throw IllegalStateException("initAudioRecord first")
            folder.mkdirs()
            val file = File(folder, "${System.currentTimeMillis()}.aac")
            MediaRecorder().also { AudioRecording.recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
            AudioRecording.file = file
            AudioRecording.startTime = System.currentTimeMillis()
        } catch (e: Exception) {
            AudioRecording.stop()?.delete()
            onRecordFail()
            return
        }
        onRecordStart()
    }

    fun cancelRecord() {
        AudioRecording.stop()?.delete()
        onRecordFail()
    }

    fun completeRecord() {
        val duration = System.currentTimeMillis() - AudioRecording.startTime
        val file = AudioRecording.stop()
        if (file == null) onRecordFail() else onRecordSuccess(file, duration)
    }

    fun onRecordStart() {
    }

    fun onRecordFail() {
    }

    fun onRecordSuccess(audioFile: File?, audioLength: Long) {
    }
}

private object AudioRecording {
    var folder: File? = null
    var recorder: MediaRecorder? = null
    var file: File? = null
    var startTime = 0L

    /** Ends the recording, if any, and gives its file. */
    fun stop(): File? {
        val done = recorder ?: return null
        runCatching { done.stop() }
        done.release()
        recorder = null
        return file.also { file = null }
    }
}
