package com.tz.imkit

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

/** Animates a colour from one value to another (started at once), handing each frame's colour to update. */
fun animateColor(from: Int, to: Int, update: (Int) -> Unit): ValueAnimator =
    ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
        addUpdateListener { update(it.animatedValue as Int) }
        start()
    }

/** Animates an int from one value to another (started at once), handing each frame's value to update. */
fun animateInt(from: Int, to: Int, update: (Int) -> Unit): ValueAnimator =
    ValueAnimator.ofInt(from, to).apply {
        addUpdateListener { update(it.animatedValue as Int) }
        start()
    }
