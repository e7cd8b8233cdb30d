package com.tz.imkit.item

import android.widget.ImageView

/** A row's icon from a drawable resource. */
fun ImageView.setIconRes(resId: Int) {
    setImageResource(resId)
}
