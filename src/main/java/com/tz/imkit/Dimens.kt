package com.tz.imkit

import android.view.View
import app.chat.view.scaleToWidthInt

/** A design-width value (dp of the 375 design) in pixels of this screen: View.scaleToWidthInt. */
fun View.dipw(value: Int): Int = scaleToWidthInt(value)
