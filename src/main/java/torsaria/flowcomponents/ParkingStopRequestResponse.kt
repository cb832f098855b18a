/*
 * Gson-mapped wrapper reading the stop result from one named JSON field.
 */
package torsaria.flowcomponents

import com.google.gson.annotations.SerializedName
import torsaria.definitions.ParkingStopResponse

data class ParkingStopRequestResponse(
    @SerializedName("ParkeringService_Parkering")
    val parkingSession: ParkingStopResponse
)
