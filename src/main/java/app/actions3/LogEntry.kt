/*
 * Value type for one log line: time, numeric priority, optional tag and message, with equality and
 * hashing over all four fields.
 */
package app.actions3

import java.util.Date

class LogEntry(date: Date, priority: Int, tag: String?, message: String) {
    val date: Date
    val priority: Int
    val tag: String?
    val message: String

    init {
        this.date = date
        this.priority = priority
        this.tag = tag
        this.message = message
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // LogEntry.
        if (other == null || javaClass != other.javaClass) return false

        val logEntry = other as LogEntry

        if (date != logEntry.date) return false
        if (priority != logEntry.priority) return false
        // Null-safe tag check: two null tags count as equal, while a null and a non-null tag do
        // not.
        if (if (tag != null) tag != logEntry.tag else logEntry.tag != null) return false
        return message == logEntry.message
    }

    /**
     * Uses the same four fields as equals, so equal entries hash equally; a null tag contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + priority
        result = 31 * result + (if (tag != null) tag.hashCode() else 0)
        result = 31 * result + message.hashCode()
        return result
    }

    /**
     * Prints e.g. AppLoggerLogEntry(date=…, priority=3, tag=null, message=hi).
     */
    override fun toString(): String {
        return "AppLoggerLogEntry(date=" + date + ", priority=" + priority + ", tag=" + tag + ", message=" + message + ')'
    }
}
