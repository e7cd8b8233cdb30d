/*
 * Implements a hold-to-talk button: pressing starts an audio recording, releasing finishes it, and
 * dragging the finger outside the view turns the release into a cancel. Touch handling calls the
 * recorder methods from AudioRecrodApi and starts two animations, one resizing the height and one
 * fading the rounded background tint. onMeasure and onDraw read the width, height and tintColor
 * fields that those animations write. Results reach the host through RecordStatusCallback, and
 * while recording a coroutine reports the amplitude every 100 ms.
 */
package com.tz.imkit.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

import app.core.context.castCtx
import com.tz.imkit.animateColor
import com.tz.imkit.animateInt
import com.tz.log.TzLogApi
import app.chat.view.scaleToWidthInt
import com.selmetia.imlib.api.AudioRecrodApi

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordAudioButton : AppCompatButton, AudioRecrodApi, TzLogApi {
    /**
     * True while the finger is outside the bounds; read on release to choose between cancelling
     * and completing the recording.
     */
    private var isCancel: Boolean = false

    private var callback: RecordStatusCallback? = null

    private var animation: ValueAnimator? = null

    /**
     * Zero until the first press; once both are non-zero, onMeasure forces them as exact sizes, so
     * the button keeps its animated size instead of the parent's.
     */
    private var width = 0
    private var height = 0
    /**
     * Amplitude poller started in onRecordStart and cancelled on success or failure, so at most
     * one loop runs.
     */
    private var job: Job? = null

    /**
     * Background fill, starting fully transparent; the colour animations overwrite it and onDraw
     * copies it into paint on every frame.
     */
    private var tintColor: Int = Color.parseColor("#00FFFFFF")

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val rect by lazy { RectF() }
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = tintColor
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The recorder is set up on attach and released on detach, so recording works only while
        // the view is in a window.
        initAudioRecord(context.castCtx()?.getBeforeContext() ?: context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAudioRecorder()
    }

    override fun onDraw(canvas: Canvas?) {
        paint.color = tintColor
        // The rounded background is painted before super.onDraw, so the label is drawn on top of
        // it.
        canvas?.drawRoundRect(rect, scaleToWidthInt(15).toFloat(), scaleToWidthInt(15).toFloat(), paint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (width != 0 && height != 0) {
            val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // rect is reset on every measure, so the background always matches the current size, even
        // while it is animating.
        rect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun onRecordFail() {
        callback?.onFail()
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    override fun onRecordStart() {
        callback?.onStart()
        if (job?.isActive == true) {
            job?.cancel()
        }
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so onAmplitude is
        // called off the main thread; the loop runs until the job is cancelled.
        job = GlobalScope.launch {
            while (true) {
                callback?.onAmplitude(currentRecordMaxAmplitude)
                delay(100)
            }
        }
    }

    override fun onRecordSuccess(audioFile: File?, audioLength: Long) {
        callback?.onSuccess(audioFile, audioLength)
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    /**
     * Always returns true, which consumes the whole gesture so that MOVE and UP reach this view
     * after DOWN; a null event matches no branch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                /** 按下 **/
                animateInt(measuredHeight, scaleToWidthInt(60)) {
                    // width is pinned to the current measured width, so only the height animates
                    // toward the scaled target.
                    width = measuredWidth
                    height = it
                    requestLayout()
                }
                if (animation?.isRunning == true) {
                    animation?.cancel()
                }
                animation = animateColor(tintColor, Color.parseColor("#9be876")) {
                    tintColor = it
                }
                isCancel = false
                text = "松开 发送"
                setTextColor(Color.WHITE)
                startRecord()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                /** 松开 **/
                animateInt(measuredHeight, scaleToWidthInt(40)) {
                    width = measuredWidth
                    height = it
                    requestLayout()
                }
                if (animation?.isRunning == true) {
                    animation?.cancel()
                }
                animation = animateColor(tintColor, Color.parseColor("#00FFFFFF")) {
                    tintColor = it
                }
                setTextColor(Color.parseColor("#FF303943"))
                text = "按住 说话"
                // ACTION_CANCEL is handled like a release, so a gesture cancelled while the finger
                // is inside the bounds still completes the recording.
                finishRecord(isCancel)
            }
            MotionEvent.ACTION_MOVE -> {
                // Coordinates are relative to the view: on a 300-pixel-wide button, x = -5 or x =
                // 310 counts as outside.
                if (event.x < 0 || event.x > this.measuredWidth || event.y < 0 || event.y > this.measuredHeight) {
                    // 手指移出按钮范围：切换为取消状态
                    if (isCancel.not()) {
                        if (animation?.isRunning == true) {
                            animation?.cancel()
                        }
                        animation = animateColor(tintColor, Color.parseColor("#F85055")) {
                            tintColor = it
                            invalidate()
                        }
                        isCancel = true
                    }
                    text = "松开 取消"
                    setTextColor(Color.WHITE)
                } else {
                    if (isCancel) {
                        // 手指回到按钮范围内：恢复发送状态
                        if (animation?.isRunning == true) {
                            animation?.cancel()
                        }
                        animation = animateColor(tintColor, Color.parseColor("#9be876")) {
                            tintColor = it
                            invalidate()
                        }
                        isCancel = false
                    }
                    text = "松开 发送"
                    setTextColor(Color.WHITE)
                }
            }
        }
        return true
    }

    private fun finishRecord(cancel: Boolean) {
        // Picks cancelRecord or completeRecord from the flag set during the gesture.
        if (cancel) cancelRecord() else completeRecord()
    }

    private fun startRecord() {
        startAudioRecord()
    }

    fun setRecordStatusCallback(callback: RecordStatusCallback) {
        this.callback = callback
    }

    /**
     * Implemented by the host to follow the recording; onAmplitude arrives on a background
     * coroutine thread.
     */
    interface RecordStatusCallback {

        fun onStart()

        fun onFail()

        fun onAmplitude(amplitude: Int?)

        fun onSuccess(audioFile: File?, audioLength: Long)

    }

}
