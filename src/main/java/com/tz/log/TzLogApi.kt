package com.tz.log

import app.chat.log.LoggerDefaults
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

    fun logD(vararg objects: Any) = LoggerDefaults.logD(this, *objects)

    fun logV(vararg objects: Any) = LoggerDefaults.logV(this, *objects)

    fun logI(vararg objects: Any) = LoggerDefaults.logI(this, *objects)

    fun logW(vararg objects: Any) = LoggerDefaults.logW(this, *objects)

    fun logE(vararg objects: Any) = LoggerDefaults.logE(this, *objects)

    private fun debug(): Boolean = (BaseApp.getInstance() as? TzLogConfig)?.isDebug() ?: true
}
