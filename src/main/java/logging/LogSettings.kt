package logging

import android.util.Log

object LogSettings {
    /**
     * The lowest android.util.Log priority that Logger2 writes.
     */
    @JvmField
    var level: Int = Log.VERBOSE

    internal const val TAG = "OKApp"

    /**
     * Writes message, formatted with args when there are any, at priority if that is not below
     * minimumLevel.
     */
    internal fun write(minimumLevel: Int, priority: Int, message: String?, args: Array<out Any?>) {
        if (priority < minimumLevel) return
        val text = if (args.isEmpty() || message == null) message.toString() else String.format(message, *args)
        Log.println(priority, TAG, text)
    }
}
