package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses

import kotlinx.serialization.Serializable

/**
 * Request for checking if device has ever parked
 *
 * @property deviceId String
 *
 */
@Serializable
data class DeviceParkingPurchaseRequest(
    val deviceId: String
)
