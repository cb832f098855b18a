/*
 * Pairs a connector status with a time string and is serializable with kotlinx.
 * chargerAndConnectorAndTime is built once, at construction. prettyPrint re-encodes the whole
 * object on each read and reformats it through JSONObject with a one-space indent.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class EVConnectorStatusWithTimestamp(
    val status: EVConnectorStatus,
    val time: String
) {
    val chargerAndConnectorAndTime = "${status.chargerId}, ${status.connectorId}, ${time}"
    val prettyPrint: String
        get() {
            val json = Json.encodeToString(serializer(), this)
            return JSONObject(json).toString(1)
        }
}
