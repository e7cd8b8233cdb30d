package com.tz.baselib.base

import android.content.Context

/**
 * The host of the base libraries (the IM init provider): context, SharedPreferences name, design
 * width. attach makes it reachable through getInstance.
 */
interface BaseApp {
    val ctx: Context

    fun getToken(): String

    /** The design width (dp) that views scale against. */
    fun displayWidth(): Float

    fun getVersion(): String

    fun getSPName(): String

    fun attach(app: BaseApp) {
        instance = app
    }

    /** Nothing further to set up: the storage, log and toast APIs read what attach made reachable. */
    fun initBase() {
    }

    companion object {
        private var instance: BaseApp? = null

        @JvmStatic
        fun getInstance(): BaseApp? = instance
    }
}
