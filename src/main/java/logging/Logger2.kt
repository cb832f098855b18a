/*
 * Writes messages to android.util.Log under LogSettings' tag and drops any below
 * LogSettings.level; the many public names are aliases that differ only in the priority they fix,
 * and args, when given, are applied to the message with String.format.
 */
package logging

import android.util.Log

/**
 * The app's log, written to android.util.Log at the priority each call names, from
 * LogSettings.level up.
 */
object Logger2 {

    /**
     * Targets that get each error reported through them.
     */
    @JvmStatic
    val trees: List<Tree> = listOf(Tree(Log.ERROR))

    /**
     * A Tree writes an error's toString at its own priority, still subject to LogSettings.level; a
     * null error is logged as "null".
     */
    class Tree(private val priority: Int) {
        fun logError(error: Any?) = write(priority, error.toString())
    }

    /**
     * args reaches LogSettings.write as an array; an empty one leaves the message unformatted, so
     * a % in a message without args is printed as it stands.
     */
    private fun write(priority: Int, message: String?, vararg args: Any?) =
        LogSettings.write(LogSettings.level, priority, message, args)

    @JvmStatic fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun logFormat(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    @JvmStatic fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, message, *args)
    /**
     * trace and verbose are the only VERBOSE writers, and a is the only ASSERT one.
     */
    @JvmStatic fun trace(message: String?, vararg args: Any?) = write(Log.VERBOSE, message, *args)
    @JvmStatic fun verbose(message: String?, vararg args: Any?) = write(Log.VERBOSE, message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = write(Log.INFO, message, *args)
    @JvmStatic fun i(message: String?, vararg args: Any?) = write(Log.INFO, message, *args)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = write(Log.WARN, message, *args)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = write(Log.WARN, message, *args)
    @JvmStatic fun e(message: String?, vararg args: Any?) = write(Log.ERROR, message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = write(Log.ERROR, message, *args)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = write(Log.ERROR, message, *args)
    @JvmStatic fun a(message: String?, vararg args: Any?) = write(Log.ASSERT, message, *args)
}
