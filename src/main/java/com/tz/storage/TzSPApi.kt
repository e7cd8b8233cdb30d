package com.tz.storage

import android.content.Context
import android.content.SharedPreferences
import com.tz.baselib.base.BaseApp

/**
 * lazy keeps the first result, so a null from a missing app instance stays null for the process.
 */
private val spEntity: SharedPreferences? by lazy {
    BaseApp.getInstance()?.run {
        ctx.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
    }
}
