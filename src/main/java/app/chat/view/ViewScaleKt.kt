/*
 * Converts design-unit sizes into pixels for the current screen, using the application context's
 * display metrics, and applies them to layout params. Width scaling divides by the app-reported
 * width or 375, and height scaling divides by 821. The Int and Float variants compute the same
 * result as the Double one.
 */
package app.chat.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tz.baselib.base.BaseApp
import kotlin.math.roundToInt

const val DESIGN_WIDTH = 375f
const val DESIGN_HEIGHT = 821f

val Context.screenWidth get() = this.applicationContext.resources.displayMetrics.widthPixels

val Context.screenHeight get() = this.applicationContext.resources.displayMetrics.heightPixels

/**
 * Scales a design value by screen width over design width, taken from BaseApp or else 375, e.g.
 * 1080 px wide: 1080 / 375 * 12 = 34.56, rounded to 35.
 */
fun View.scaleToWidth(value: Double): Int =
    (context.screenWidth / (BaseApp.getInstance()?.displayWidth() ?: DESIGN_WIDTH) * value).roundToInt()

fun View.scaleToWidthInt(value: Int): Int =
    (context.screenWidth / (BaseApp.getInstance()?.displayWidth() ?: DESIGN_WIDTH) * value).roundToInt()

fun View.scaleToWidthFloat(value: Float): Int =
    (context.screenWidth / (BaseApp.getInstance()?.displayWidth() ?: DESIGN_WIDTH) * value).roundToInt()

/**
 * Height scaling always uses the fixed 821 design height; BaseApp is not consulted here.
 */
fun View.scaleToHeight(value: Double): Int =
    (context.screenHeight / DESIGN_HEIGHT * value).roundToInt()

fun View.scaleToHeightInt(value: Int): Int =
    (context.screenHeight / DESIGN_HEIGHT * value).roundToInt()

fun View.scaleToHeightFloat(value: Float): Int =
    (context.screenHeight / DESIGN_HEIGHT * value).roundToInt()


/**
 * Both width and height use the width scale, so a square in design units stays square. The view
 * must already have layout params; only their fields are changed, on the existing object.
 */
fun View.setSize(width: Int? = null, height: Int? = null) {
    width?.let {
        layoutParams.width = scaleToWidthInt(it)
    }
    height?.let {
        layoutParams.height = scaleToWidthInt(it)
    }
}

fun View.setMargins(
    start: Int? = null,
    end: Int? = null,
    top: Int? = null,
    bottom: Int? = null
) {
    val params = layoutParams
    // Margins are set only when the params support them; any other params type leaves the view
    // unchanged.
    if (params is ViewGroup.MarginLayoutParams) {
        start?.let {
            params.marginStart = scaleToWidthInt(it)
        }
        end?.let {
            params.marginEnd = scaleToWidthInt(it)
        }
        top?.let {
            params.topMargin = scaleToWidthInt(it)
        }
        bottom?.let {
            params.bottomMargin = scaleToWidthInt(it)
        }
    }
}
