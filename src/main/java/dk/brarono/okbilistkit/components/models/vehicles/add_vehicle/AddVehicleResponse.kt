/*
 * Parsed reply to vehicle registration. Its device is read from the JSON key named in SerialName.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddVehicleResponse(

    @SerialName("OpretKoeretoejResult")
    val device: Device
)
