package com.tz.log

interface TzLogConfig {
    /** Whether debug-level lines (logDebug, logD, logV) are written. */
    fun isDebug(): Boolean
}
