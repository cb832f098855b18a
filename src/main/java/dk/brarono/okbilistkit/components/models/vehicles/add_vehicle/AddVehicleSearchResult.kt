package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *  Class containing the response to a request
 *
 */
@Serializable
data class AddVehicleSearchResult(
    @SerialName("SoegKoeretoejResult")
    val vehicle: VehicleSearchResult
)
