/*
 * Models one charging connector decoded with kotlinx.serialization, mapping wire field names onto
 * Kotlin properties and deriving display text and a start-charging flag. Status is transient, so
 * every decoded connector starts as unknown (and cannot start charging) until a copy or the
 * constructor sets a real status.
 */
package dk.brarono.evchargingkit.entities

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class EVConnector(
    @SerialName("connectorId")
    val id: Int = -1,
    @SerialName("stationNumber")
    val prettyId: Int? = null,
    val power: Double = 0.0,
    @SerialName("type")
    val plug: EVPlug = EVPlug.generic,
    @SerialName("kundenr")
    val permittedPaymentIds: List<Int>,
    @SerialName("globalEvseId")
    val uniqueId: String = UUID.randomUUID().toString(),
    val price: EVPrice? = null,
    @Transient
    val status: EVChargingStatus.ConnectorStatus = EVChargingStatus.ConnectorStatus.unknown,
) {
    val acdc: EVPlug.ACDC = plug.acdc
    val canStartCharging: Boolean get() = status == EVChargingStatus.ConnectorStatus.available ||
            status == EVChargingStatus.ConnectorStatus.preparing ||
            status == EVChargingStatus.ConnectorStatus.finishing ||
            status == EVChargingStatus.ConnectorStatus.reinsertPlug

    /**
     * Falls back to the connector id: prettyId null and id 3 gives 3.
     */
    val displayId: Int get() = prettyId ?: id
    val prettyPower get() = "%.2f".format(power)
}
