/*
 * Serializable response holding the updated Device, read from the OpdaterDeviceOpsaetningResult
 * JSON key.
 */
package dk.brarono.okdevicekit.components.update

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdateDeviceResponse(
    @SerialName("OpdaterDeviceOpsaetningResult")
    val device: Device
)
