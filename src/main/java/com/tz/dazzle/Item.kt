package com.tz.dazzle

import android.content.Context
import android.view.View

/**
 * One row type of a DazzleAdapter: the rows whose data is of class T. ctx is the list's context,
 * set before the first createView.
 */
abstract class Item<T> {
    var ctx: Context? = null

    abstract fun createView(context: Context): View

    abstract fun bindView(view: View?, position: Int, data: T)
}
