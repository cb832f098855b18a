package app.actions3

import android.util.Log
import app.async.TrackingPerformer
import sn.a_2
import java.util.Date

class InfoPageLogger : a_2.b_2() {

    val maxTagLength = 23

    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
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
