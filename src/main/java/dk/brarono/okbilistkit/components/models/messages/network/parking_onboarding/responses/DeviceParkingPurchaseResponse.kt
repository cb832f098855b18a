package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response with information if the device has parked before own
 *
 * @property hasPreviouslyParked Boolean
 *
 */
@Serializable
data class DeviceParkingPurchaseResponse(
    @SerialName("HarDeviceParkeringKoeb")
    val hasPreviouslyParked: Boolean
)
