/*
 * Models one charging location read from JSON, with the serialized names locationId and
 * konceptAnlaeg mapped to id and okStationId. The connector status fields are @Transient, so they
 * are never read from or written to JSON and keep their defaults after decoding.
 */
package dk.brarono.evchargingkit.entities

import app.util.date.CacheKeyProvider
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class EVChargingLocation(
        @SerialName("locationId")
        val id: EVIdentifier,
        @SerialName("konceptAnlaeg")
        val okStationId: Int? = null,
        val latitude: Double,
        val longitude: Double,
        @Transient
        val outOfOrder: Boolean? = null,
        @Transient
        val hasAvailableConnectors: Boolean? = null,
        @Transient
        val hasReceivedConnectorStatuses: Boolean = false,
        val visibility: EVChargerVisibility? = null,
        val visibilityComment: String? = null,
        val chargingSpeed: EVChargingPlugSpeed = EVChargingPlugSpeed.normal
) : CacheKeyProvider {
    /**
     * Set once at construction from id.value, so a copy() with a new id also gets a new key.
     */
    override val cacheKey: String = id.value
    /**
     * True only when visibilityComment has non-whitespace text: null, "" and "  " all give false.
     */
    val hasAccessRestriction: Boolean = !visibilityComment.isNullOrBlank()

    val location: GeoPoint get() = LatLngPoint(latitude, longitude)
    val prettyPrint get() = JSONObject(Json.encodeToString(serializer(), this)).toString(1)
}
