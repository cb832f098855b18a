/*
 * Gson-mapped wrapper that reads the parking session from one named JSON field.
 */
package torsaria.flowcomponents

import com.google.gson.annotations.SerializedName
import dk.brarono.parkingkit.entities.ParkingSessionResponse

data class ParkingStartResponse(
    @SerializedName("ParkeringService_Parkering")
    val parkingSession: ParkingSessionResponse
)
