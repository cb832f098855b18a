/*
 * Serializable request body carrying the id of the device to pull.
 */
package dk.brarono.okdevicekit.components.pull

import kotlinx.serialization.Serializable

@Serializable
class PullDeviceRequest(
    val deviceId: String
)
