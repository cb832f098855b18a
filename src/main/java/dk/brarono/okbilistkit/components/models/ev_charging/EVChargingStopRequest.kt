/*
 * Serializable body carrying the token of the charging session to stop.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingStopRequest(val chargingToken: String)
