/*
 * Serializable response wrapping one pulled device.
 */
package dk.brarono.okdevicekit.components.pull

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PullDeviceResponse(
    @SerialName("HentDeviceOpsaetningResult")
    val device: Device
)
