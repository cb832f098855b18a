/*
 * A second log that shares LogSettings.write with Logger2 but filters by its own level, so either
 * can be quieted without the other; each public method is an alias that fixes one priority.
 */
package logging

import android.util.Log

/**
 * A second log with its own lowest priority, level, written like Logger2.
 */
object Logger {

    /**
     * Messages below this android.util.Log priority are dropped; VERBOSE lets every one through.
     */
    @JvmField
    var level: Int = Log.VERBOSE

    private fun write(priority: Int, message: String?, vararg args: Any?) =
        LogSettings.write(level, priority, message, args)

    /**
     * No alias here writes at VERBOSE or ASSERT; log, debug and d all write at DEBUG.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = write(Log.INFO, message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = write(Log.INFO, message, *args)
    @JvmStatic fun event(message: String?, vararg args: Any?) = write(Log.INFO, message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = write(Log.WARN, message, *args)
    @JvmStatic fun w(message: String?, vararg args: Any?) = write(Log.WARN, message, *args)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = write(Log.WARN, message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = write(Log.ERROR, message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = write(Log.ERROR, message, *args)
}
