/*
 * Counts how often each exception has been reported, keyed by its toString text. It adds the
 * running count to the caller's additional information map under "errorCount".
 */
package dk.brarono.okbilistkit.components.models.application.metrics

import dk.brarono.componentkit2.Component
import java.util.HashMap
import app.device.ErrorTracker

class AppMetricsTrackingComponent : Component(), ErrorTracker {

    private var errorLog: HashMap<String, HashMap<String, Int?>> = HashMap()

    private fun addToLog(e: Exception) {
        // Exceptions with the same class and message share one count, because the key is their
        // toString text.
        val subLog = errorLog[e.toString()]

        if (subLog != null) {
            val count = subLog["value"]
            if (count != null) {
                subLog["value"] = count + 1
            } else {
                subLog["value"] = 1
            }
            errorLog[e.toString()] = subLog
        } else {
            // The first report of an exception records 1, and a third report with the same text
            // reaches 3.
            errorLog[e.toString()] = hashMapOf("value" to 1)
        }

    }

    private fun convertDictToString(dict: HashMap<String, Any>): String {
        return dict.map { "${it.key} = ${it.value}" }.toString()
    }

    override fun trackError(error: Exception, additionalInformation: java.util.HashMap<String, Any?>) {
        async {
            addToLog(error)
            val errorCount = errorLog[error.toString()]?.get("value")
            errorCount?.let {
                // The caller's map is changed in place, so the count is visible through the map it
                // passed in.
                additionalInformation.put("errorCount", errorCount)
            }
        }
    }
}
