/*
 * Holds the values for a request to start an EV charging session, which kotlinx.serialization can
 * encode and decode.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.Serializable

/**
 * Only friendlyDeviceId has a default, so it may be missing from decoded input; with default
 * settings, the nullable fields must still appear, even if only as null.
 */
@Serializable
data class EVChargingStartRequest(
    val friendlyDeviceId: String = "",
    val chargingStationId: String,
    val connectorId: Int,
    val priceId: Int,
    val priceVersion: String,
    val kortToken: String,
    val betalingstype: String,
    val appType: String,
    val pinHash: String?,
    val kilometertal: Int?,
    val tanketAf: String?,
    val coopMedlemsnr: Int?,
    val sponsorAftaleNr: Int?
)
