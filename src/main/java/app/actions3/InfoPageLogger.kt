package app.actions3

import android.util.Log
import app.async.TrackingPerformer
import timber.log.Timber
import java.util.Date

class InfoPageLogger : Timber.DebugTree() {

    val maxTagLength = 23

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // VERBOSE calls are dropped; DEBUG and above are queued.
        if (priority > Log.VERBOSE) {
            // Locking the buffer makes concurrent log calls enqueue one at a time.
            synchronized(LogEntryBuffer) {
                LogEntryBuffer.async(
                    TrackingPerformer(
                        LogEntry(Date(), priority, tag, message)
                    )
                )
            }
        }
    }
}
