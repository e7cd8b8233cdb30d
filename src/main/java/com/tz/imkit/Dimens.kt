package com.tz.imkit

import android.content.res.Resources
import app.chat.view.DESIGN_WIDTH
import app.chat.view.screenWidth
import com.tz.baselib.base.BaseApp
import kotlin.math.roundToInt

/** A design-width value (dp of the 375 design) in pixels of this screen, as View.scaleToWidthInt. */
fun dipw(value: Int): Int {
    val app = BaseApp.getInstance()
    val width = app?.ctx?.screenWidth ?: Resources.getSystem().displayMetrics.widthPixels
    return (width / (app?.displayWidth() ?: DESIGN_WIDTH) * value).roundToInt()
}
