package com.tz.imkit.widget.call

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tz.imkit.R

/**
 * The call screen's controls. Layout states: 100 calling (waiting for the answer), 200 invited
 * (answer or reject), 300 connected (time, mute, speaker; a video call also switches the camera
 * and turns into a voice call). callMode 1 voice, 2 video.
 */
class VideoCallBotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: VideoCallStateListener? = null

    val timeView: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_video_call_bot, this)
        timeView = findViewById(R.id.tv_call_time)
        findViewById<View>(R.id.btn_call_mute).setOnClickListener { listener?.onMuteToggle() }
        findViewById<View>(R.id.btn_call_speaker).setOnClickListener { listener?.onSpeakerToggle() }
        findViewById<View>(R.id.btn_call_camera).setOnClickListener { listener?.onSwitchCamera() }
        findViewById<View>(R.id.btn_call_voice).setOnClickListener { listener?.onVideoToVoice() }
        findViewById<View>(R.id.btn_call_answer).setOnClickListener { listener?.onAnswer() }
        findViewById<View>(R.id.btn_call_hang_up).setOnClickListener { listener?.onHangUp() }
    }

    fun setVideoCallStateListener(listener: VideoCallStateListener) {
        this.listener = listener
    }

    /** The mode shows through setLayoutState, which the call screen calls right after. */
    fun setCallMode(callMode: Int) {
    }

    fun setLayoutState(state: Int, callMode: Int) {
        val connected = state == 300
        show(R.id.tv_call_time, connected)
        show(R.id.btn_call_mute, connected)
        show(R.id.btn_call_speaker, connected)
        show(R.id.btn_call_camera, connected && callMode == 2)
        show(R.id.btn_call_voice, connected && callMode == 2)
        show(R.id.btn_call_answer, state == 200)
    }

    private fun show(id: Int, visible: Boolean) {
        findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    interface VideoCallStateListener {
        fun onMuteToggle()

        fun onAnswer()

        fun onSwitchCamera()

        fun onSpeakerToggle()

        fun onHangUp()

        fun onVideoToVoice()
    }
}
