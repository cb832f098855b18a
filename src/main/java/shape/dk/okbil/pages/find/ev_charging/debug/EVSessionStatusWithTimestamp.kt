/*
 * Pairs a session status with a time string and renders both as one comma-separated line or as
 * indented JSON.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class EVSessionStatusWithTimestamp(
    val status: EVChargingSessionStatus,
    val time: String,
) {
    val sessionIdAndStatusAndTime: String = "${status.sessionId}, ${status.status}, $time"

    /**
     * Encodes with kotlinx serialization, then parses the result with org.json so it can be
     * re-indented by one space per level.
     */
    val prettyPrint get() = JSONObject(Json.encodeToString(serializer(), this)).toString(1)
}
