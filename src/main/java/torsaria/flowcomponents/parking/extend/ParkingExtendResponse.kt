/*
 * Gson-mapped response body. The parking session is read from the JSON field named in the
 * annotation.
 */
package torsaria.flowcomponents.parking.extend

import com.google.gson.annotations.SerializedName
import dk.brarono.parkingkit.entities.ParkingSessionResponse

data class ParkingExtendResponse(
    @SerializedName("ParkeringService_Parkering")
    val parkingSession: ParkingSessionResponse
)
