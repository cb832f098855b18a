/*
 * Builds the logs chapter: a span with id logs, a heading, and a pre block holding the buffer's
 * header text followed by the log file contents.
 */
package app.actions3

import brinetor.Div
import brinetor.Pre

object InformationPageBlock : Function1<Div, Unit> {
    override fun invoke(div: Div) {
        div.span(SpanBlock2).attributes["id"] = "logs"
        div.h3(LogsHeader)
        var logText: String = LogEntryBuffer.headerText()
        // Flushing first ensures buffered entries reach the file before it is read.
        LogEntryBuffer.flushToFile()
        logText += LogEntryBuffer.logFile.readText()
        logText += "\n\n\n"
        div.initChild(Pre()) {
            addText(logText)
        }
    }
}
