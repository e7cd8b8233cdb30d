package com.tz.imkit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The recording overlay's volume bars: their height follows the microphone's amplitude. */
class AudioAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /** 0..1 of the recorder's maximum amplitude (32767). */
    private var level = 0f

    fun setAmplitude(amplitude: Int?) {
        level = ((amplitude ?: 0) / 32767f).coerceIn(0f, 1f)
        invalidate()
    }

    fun stop() {
        setAmplitude(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = 7
        val barWidth = width / (bars * 2f - 1)
        for (i in 0 until bars) {
            // the middle bars reach highest; a silent microphone leaves short bars
            val weight = 1f - kotlin.math.abs(i - bars / 2) / (bars / 2f + 1)
            val barHeight = height * (0.15f + 0.85f * level * weight)
            val left = i * barWidth * 2
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth, (height + barHeight) / 2, paint)
        }
    }
}
