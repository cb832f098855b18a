/*
 * Serializable response that exposes the newly registered Device from the reply.
 */
package dk.brarono.okdevicekit.components.registration

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterNewDeviceResponse(
    @SerialName("RegistrerDeviceResult")
    val device: Device
)
