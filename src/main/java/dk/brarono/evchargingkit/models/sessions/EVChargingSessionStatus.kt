/*
 * Pairs a charging session's identifier with its session status as a serializable value object.
 */
package dk.brarono.evchargingkit.models.sessions

import dk.brarono.evchargingkit.entities.EVChargingStatus
import kotlinx.serialization.Serializable

@Serializable
data class EVChargingSessionStatus(
    val sessionId: String,
    val status: EVChargingStatus.SessionStatus
)
