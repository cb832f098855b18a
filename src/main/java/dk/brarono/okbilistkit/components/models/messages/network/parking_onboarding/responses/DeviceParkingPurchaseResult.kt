/*
 * Serializable wrapper whose only field is read from and written to the key
 * HarDeviceParkeringKoebResult.
 */
package dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceParkingPurchaseResult(@SerialName("HarDeviceParkeringKoebResult") val parkingResponse: DeviceParkingPurchaseResponse)
