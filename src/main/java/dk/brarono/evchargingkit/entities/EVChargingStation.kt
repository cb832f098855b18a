/*
 * Models a charging location that kotlinx.serialization reads from JSON, with @SerialName mapping
 * JSON keys onto property names and defaults filling absent optional fields. Most derived values
 * are computed once at construction from the connectors of all chargers, flattened into one list.
 * location and prettyAddress are instead recomputed on every read.
 */
package dk.brarono.evchargingkit.entities

import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.json.JSONObject

@Serializable
data class EVChargingStation(
    @SerialName("locationId")
    val id: EVIdentifier,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val geoZoneId: String = "Missing",
    @SerialName("hasQrCode")
    val hasQRCode: Boolean? = null,
    val directions: String? = null,
    val address: Address? = null,
    val price: EVPrice,
    @SerialName("kundenr")
    val permittedPaymentIds: List<Int>,
    @SerialName("chargingStations")
    val chargers: List<EVCharger>,
    val visibility: EVChargerVisibility = EVChargerVisibility.Visible,
    val visibilityComment: String? = null,
    val chargingSpeed: EVChargingPlugSpeed = EVChargingPlugSpeed.normal
) {

    /**
     * Null when address is absent or carries no okStationId.
     */
    val okStationId: Int? = address?.okStationId

    @Serializable
    data class Address(
        val city: String? = null,
        @SerialName("postalCode")
        val zipcode: String? = null,
        val road: String? = null,
        val number: Int? = null,
        val letter: String? = null,
        @SerialName("konceptAnlaeg")
        val okStationId: Int? = null
    )

    // True when no connector reports a status other than unavailable.
    val outOfOrder: Boolean =
        chargers.flatMap { it.connectors }.none { it.status !in listOf(EVChargingStatus.ConnectorStatus.unavailable) }

    /**
     * False for a station with no connectors. True once any connector reports a status other than
     * unknown.
     */
    val hasReceivedConnectorStatuses: Boolean =
        chargers.flatMap { it.connectors }.any { it.status !is EVChargingStatus.ConnectorStatus.unknown }

    /**
     * Counts available, finishing and reinsertPlug connectors as free. For example, connectors
     * [available, charging] and [reinsertPlug] give 2.
     */
    val availableConnectors: Int =
        chargers.flatMap { it.connectors }.count { it.status is EVChargingStatus.ConnectorStatus.available || it.status is EVChargingStatus.ConnectorStatus.finishing || it.status is EVChargingStatus.ConnectorStatus.reinsertPlug }

    val amountOfConnectors: Int = chargers.flatMap { it.connectors }.size

    val connectors: List<EVConnector> = chargers.flatMap { it.connectors }

    /**
     * String templates render null parts literally, so with no address this gives "null null".
     */
    val roadAndNumber: String = "${address?.road} ${address?.number}"

    val location: GeoPoint
        get() = LatLngPoint(this.latitude, this.longitude)

    val prettyAddress: String
        get() = "${address?.road} ${address?.number}, ${address?.zipcode} ${address?.city}"

    /**
     * Null, empty or whitespace-only comments mean no restriction.
     */
    val hasAccessRestriction: Boolean = !this.visibilityComment.isNullOrBlank()

    val nameAndGeoZoneId = "$name, $geoZoneId"

    /**
     * Encodes with the generated serializer, then re-parses with org.json so toString(1) can
     * indent each level by one space.
     */
    fun getPrettyPrint(): String =
        JSONObject(
            Json.encodeToString(serializer(), this)
        ).toString(1)
}
