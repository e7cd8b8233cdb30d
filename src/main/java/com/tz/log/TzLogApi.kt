package com.tz.log

import android.util.Log
import com.tz.baselib.base.BaseApp

/**
 * Logging for the IM library, tagged with the implementing class. Debug-level lines are written
 * only while the host's TzLogConfig says debug (always when there is no host).
 */
interface TzLogApi {
    fun log(msg: String) {
        Log.i(javaClass.simpleName, msg)
    }

    fun logDebug(vararg msg: Any?) {
        if (debug()) Log.d(javaClass.simpleName, msg.joinToString(" "))
    }

    fun logD(vararg objects: Any) {
        if (debug()) Log.d(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logV(vararg objects: Any) {
        if (debug()) Log.v(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logI(vararg objects: Any) {
        Log.i(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logW(vararg objects: Any) {
        Log.w(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logE(vararg objects: Any) {
        Log.e(javaClass.simpleName, objects.joinToString(" "))
    }

    private fun debug(): Boolean = (BaseApp.getInstance() as? TzLogConfig)?.isDebug() ?: true
}
