/*
 * Drives the recording overlay from a RecordAudioButton: shows it on start, stops its animation
 * and hides it on fail or success, and hands a finished file to the activity to send as audio.
 */
package com.tz.imkit

import android.view.View
import android.widget.FrameLayout
import com.tz.imkit.view.AudioAnimView
import com.tz.imkit.view.RecordAudioButton
import java.io.File

class RecordAudioListener(
        private val audioAnimLayout:FrameLayout,
        private val audioAnimView: AudioAnimView,
        private val activity: ChatRoomActivity
):RecordAudioButton.RecordStatusCallback {
    override fun onStart() {
       audioAnimLayout.visibility = View.VISIBLE
    }

    override fun onFail() {
       audioAnimView.stop()
        audioAnimLayout.visibility = View.GONE
    }

    override fun onAmplitude(amplitude : Int ?) {
            // Amplitude updates are posted to the UI thread; a null value reaches the view
            // unchanged.
            activity.runOnUiThread{
                updateVolumeAnim(audioAnimView,amplitude)
            }
    }
    override fun onSuccess(file: File?, duration: Long) {
        audioAnimView.stop()
        audioAnimLayout.visibility = View.GONE
       file?.let {
           activity.sendAudioMessage(it,duration)
       }
    }
    companion object{
        fun updateVolumeAnim(view: AudioAnimView, integer: Int?) {
            view.setAmplitude(integer)
        }
    }
}
