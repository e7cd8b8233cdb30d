package com.tz.log

import app.common.Logger
import com.tz.baselib.base.BaseApp

/**
 * Logging for the IM library through app.common.Logger, tagged with the implementing class.
 * Debug-level lines are written only while the host's TzLogConfig says debug (always when there
 * is no host).
 */
interface TzLogApi {
    fun log(msg: String) {
        Logger.logInfoTagged(javaClass.simpleName, msg)
    }

    fun logDebug(vararg msg: Any?) {
        if (debug()) Logger.logDebugTagged(javaClass.simpleName, msg.joinToString(" "))
    }

    fun logD(vararg objects: Any) {
        if (debug()) Logger.logDebugTagged(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logV(vararg objects: Any) {
        if (debug()) Logger.logDebugTagged(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logI(vararg objects: Any) {
        Logger.logInfoTagged(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logW(vararg objects: Any) {
        Logger.logErrorTagged(javaClass.simpleName, objects.joinToString(" "))
    }

    fun logE(vararg objects: Any) {
        Logger.logErrorTagged(javaClass.simpleName, objects.joinToString(" "))
    }

    private fun debug(): Boolean = (BaseApp.getInstance() as? TzLogConfig)?.isDebug() ?: true
}
