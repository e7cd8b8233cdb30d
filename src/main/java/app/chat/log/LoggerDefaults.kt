/*
 * Gives Java implementers of TzLogApi the default log bodies: each joins its arguments with spaces
 * and logs them under the implementing class's simple name, with verbose and debug sharing the
 * debug path and warnings going to the error log.
 */
package app.chat.log

import app.common.Logger
import com.tz.baselib.base.BaseApp
import com.tz.log.TzLogApi
import com.tz.log.TzLogConfig

/** TzLogApi's default bodies, for Java implementers that override the log methods. */
object LoggerDefaults {
    @JvmStatic
    fun logD(api: TzLogApi, vararg objects: Any) = debug(api, objects)

    @JvmStatic
    fun logV(api: TzLogApi, vararg objects: Any) = debug(api, objects)

    @JvmStatic
    fun logI(api: TzLogApi, vararg objects: Any) = Logger.logInfoTagged(api.javaClass.simpleName, objects.joinToString(" "))

    @JvmStatic
    fun logW(api: TzLogApi, vararg objects: Any) = Logger.logErrorTagged(api.javaClass.simpleName, objects.joinToString(" "))

    @JvmStatic
    fun logE(api: TzLogApi, vararg objects: Any) = Logger.logErrorTagged(api.javaClass.simpleName, objects.joinToString(" "))

    private fun debug(api: TzLogApi, objects: Array<out Any>) {
        // Skipped only when the application is a TzLogConfig whose isDebug() returns false; an
        // application that is not one still logs.
        if ((BaseApp.getInstance() as? TzLogConfig)?.isDebug() != false) {
            Logger.logDebugTagged(api.javaClass.simpleName, objects.joinToString(" "))
        }
    }
}
