/*
 * A Timber debug tree that records each message above VERBOSE priority as a timestamped entry. It
 * queues the store of that entry on LogEntryBuffer's async worker so the info page can show it.
 */
package app.actions3

import android.util.Log
import timber.log.Timber
import java.util.Date

class InfoPageLogger : Timber.DebugTree() {

    val maxTagLength = 23

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority > Log.VERBOSE) {
            // The timestamp is taken while the buffer lock is held, before the asynchronous add
            // runs.
            synchronized(LogEntryBuffer) {
                val entry = LogEntry(Date(), priority, tag, message)
                LogEntryBuffer.async {
                    try {
                        // If the buffer hasn't started, a new log session is requested first; the
                        // entry is added in either case.
                        if (!LogEntryBuffer.started) {
                            synchronized(LogEntryBuffer) {
                                LogEntryBuffer.async { LogEntryBuffer.openSession() }
                            }
                        }
                        // If the entry list is null, the exception below is caught and ignored, so
                        // this entry is dropped and logging continues.
                        val logEntries = LogEntryBuffer.timberLogEntries
                            ?: throw UninitializedPropertyAccessException("timberLogEntries")
                        logEntries.add(entry)
                    } catch (exception: Exception) {
                    }
                }
            }
        }
    }
}
