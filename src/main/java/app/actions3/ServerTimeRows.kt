/*
 * Writes server-time diagnostics from the parking price request into the shared
 * UserAgentCache.values map. It then adds one table row for each entry in that map.
 */
package app.actions3

import app.di.AppComponentFactory
import app.util.date.DateUtils2
import brinetor.TBody
import java.util.Date

val ServerTimeRows = fun TBody.() {
    val diagnostics = AppComponentFactory.instance.parkingPriceRequest.diagnostics()
    val usesServerTime = diagnostics.isUsingServerTime
    // A null flag is shown as the text null and takes the else branch below.
    val usesServerTimeText = usesServerTime?.toString() ?: "null"
    val latestServerTime = diagnostics.latestDate
    val latestServerTimeText = latestServerTime?.let { DateUtils2.formatGenericDate(it) } ?: "null"

    // Special handling for the server time rows:
    if (usesServerTime == true) {
        UserAgentCache.values["Uses server time"] = usesServerTimeText
        UserAgentCache.values["Latest server time"] = latestServerTimeText
    } else {
        UserAgentCache.values["Uses server time"] = usesServerTimeText
        UserAgentCache.values["Current device time"] = DateUtils2.formatGenericDate(Date())
    }

    // Rows are made for every entry in the map, not only the keys set above.
    UserAgentCache.values.let { serverInfo ->
        serverInfo.asIterable().let { entries ->
            entries.forEach { entry ->
                tr(EntryRow3(entry))
            }
        }
    }
}
