/*
 * Gives the IM library key-value access through Storage; both getters simply forward to
 * getValueOrDefault.
 */
package com.tz.storage

import android.content.Context
import android.content.SharedPreferences
import app.storage.Storage
import com.tz.baselib.base.BaseApp

/**
 * Built once on first access; if BaseApp.getInstance() is null at that moment, the lazy keeps null
 * for the rest of the process.
 */
internal val spEntity: SharedPreferences? by lazy {
    BaseApp.getInstance()?.run {
        ctx.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
    }
}

/**
 * The IM library's name for app.storage.Storage: the same SharedPreferences (BaseApp.getSPName()).
 */
interface TzSPApi : Storage {
    fun <T> getValue(key: String, defaultValue: T): T = getValueOrDefault(key, defaultValue)

    fun <T> getOrDefault(key: String, defaultValue: T): T = getValueOrDefault(key, defaultValue)
}
