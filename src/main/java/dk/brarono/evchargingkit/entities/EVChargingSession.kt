/*
 * Holds one EV charging session as a kotlinx-serializable record. `status` is transient, so it is
 * left out of JSON and comes back as `unknown` after decoding.
 */
package dk.brarono.evchargingkit.entities

import app.util.date.StrictDateSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject
import java.util.Date

@Serializable
data class EVChargingSession(
    val transactionId: String,
    val statusToken: String,
    val chargingToken: String,
    val chargingStationId: EVIdentifier,
    val chargerId: EVIdentifier,
    val priceId: Int,
    val priceVersion: String,
    val connector: EVConnector,
    val paymentToken: String,
    val paymentMethodID: String,
    @kotlinx.serialization.Transient
    val status: EVChargingStatus.SessionStatus = EVChargingStatus.SessionStatus.unknown,
    @Serializable(with = StrictDateSerializer::class)
    val statusUpdate: Date? = null
) {

    /**
     * Encodes with kotlinx, then re-parses with `org.json` to indent by one space. The output
     * leaves out `status`.
     */
    val prettyPrint: String
        get() = JSONObject(
            Json.encodeToString(
                serializer(),
                this
            )
        ).toString(1)

    /**
     * True for every status except `finished` and `error`, including `unknown`, so a freshly
     * decoded session counts as active.
     */
    val isActive: Boolean
        get() = !(status is EVChargingStatus.SessionStatus.finished || status is EVChargingStatus.SessionStatus.error)
}
