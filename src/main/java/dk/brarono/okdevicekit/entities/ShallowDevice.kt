/*
 * Decodes a device from JSON, reading its DeviceId key into id.
 */
package dk.brarono.okdevicekit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShallowDevice(
    @SerialName("DeviceId") val id: String,
)
