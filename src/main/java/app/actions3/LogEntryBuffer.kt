package app.actions3

import android.os.Build
import app.bootstrap.AppState
import app.bootstrap.BuildConfig
import app.bootstrap.Logger2
import dk.brarono.componentkit2.Component
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Collects the app's log lines (InfoPageLogger hands each one over on the buffer's executor) and
 * keeps them in a log file in the app's files folder, which the information page and the
 * diagnostics report show. Lines wait in timberLogEntries until the next flush.
 */
object LogEntryBuffer : Component(), Logger2 {

    @JvmField
    val instance: LogEntryBuffer = this

    /** The component that the report actions run on. */
    @JvmStatic
    val logComponent: Component
        get() = this

    /** True once a session's log file has been opened. */
    @JvmField
    var started: Boolean = false

    /** True once the entries gathered before the session started have been written. */
    @JvmField
    var flushed: Boolean = false

    @JvmField
    var timberLogEntries: MutableList<LogEntry>? = ArrayList()

    /** The entries of the current session that have been written to the log file. */
    @JvmField
    var entries: MutableList<LogEntry> = ArrayList()

    /** The log file of the current session; null until the session starts. */
    @JvmField
    var currentEntry: File? = null

    private const val LOG_FILE_NAME = "app-log.txt"

    private val lineFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)

    /** The session's log file, opened on first use. */
    val logFile: File
        get() = currentEntry ?: startSession().also { currentEntry = it }

    /** Starts a new log file for this run of the app, with the header as its first lines. */
    @Synchronized
    fun startSession(): File {
        val file = File(AppState.appContext.filesDir, LOG_FILE_NAME)
        file.writeText(headerText())
        started = true
        return file
    }

    /**
     * Opens a new log session. The list is replaced before the new session starts, so entries
     * written earlier are no longer held here; flushed is set only after the waiting entries have
     * been appended to the new file.
     */
    fun openSession() {
        entries = ArrayList()
        currentEntry = startSession()
        currentEntry!!.appendText("\n\n" + formatEntries(), Charsets.UTF_8)
        flushed = true
    }

    /** What the log of this run is about: app, version and device. */
    fun headerText(): String {
        val version = runCatching { BuildConfig.BuildSettings.versionName }.getOrDefault("?")
        val started = lineFormat.format(Date())
        return "${AppState.appContext.packageName} $version, Android ${Build.VERSION.RELEASE} " +
            "(${Build.MANUFACTURER} ${Build.MODEL}), log started $started\n"
    }

    /** Takes the waiting entries out of the buffer and gives them as text, one line each. */
    @Synchronized
    fun formatEntries(): String {
        val pending = timberLogEntries ?: return ""
        val taken = ArrayList(pending)
        pending.clear()
        entries.addAll(taken)
        return taken.joinToString("\n") { entry ->
            "${lineFormat.format(entry.date)} ${priorityLetter(entry.priority)}/${entry.tag ?: "-"}: ${entry.message}"
        }
    }

    /** Appends the waiting entries to the log file. */
    @Synchronized
    fun flush() {
        val text = formatEntries()
        if (text.isNotEmpty()) {
            logFile.appendText(text + "\n")
        }
    }

    fun flushToFile() = flush()

    /** As the app's logger: writes the waiting entries to the log file (the app is going to the background). */
    override fun activate() = flush()

    /** Writes a report (or any text) to the given file, replacing what it held. */
    fun writeToFile(file: File, text: String) {
        file.writeText(text)
    }

    private fun priorityLetter(priority: Int): String = when (priority) {
        2 -> "V"
        3 -> "D"
        4 -> "I"
        5 -> "W"
        6 -> "E"
        7 -> "A"
        else -> priority.toString()
    }
}
