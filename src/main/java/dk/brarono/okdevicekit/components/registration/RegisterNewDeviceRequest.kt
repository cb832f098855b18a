/*
 * Serializable request body holding only the app id for registering a device.
 */
package dk.brarono.okdevicekit.components.registration

import kotlinx.serialization.Serializable

@Serializable
data class RegisterNewDeviceRequest(
    val appId: String
)
