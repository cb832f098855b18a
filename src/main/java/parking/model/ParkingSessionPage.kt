/*
 * Holds the values a parking session page shows: a load status, the end and server times, the area
 * name and colour, and an optional vehicle location. toString prints all six fields.
 */
package parking.model

import dk.brarono.parkingkit.entities.VehicleLocationPoint
import java.util.Date

data class ParkingSessionPage(
    val status: SessionStatus,
    val endTime: Date,
    val parkingAreaName: String,
    val parkingAreaColor: Int,
    val vehicleLocation: VehicleLocationPoint?,
    val serverTime: Date
) {
    override fun toString(): String =
        "PRPParkingSessionPage(status=$status, endTime=$endTime, parkingAreaName=$parkingAreaName, " +
            "parkingAreaColor=$parkingAreaColor, vehicleLocation=$vehicleLocation, serverTime=$serverTime)"

    /**
     * A sealed set of three singleton states, so a when over it can cover every case without an
     * else branch.
     */
    sealed class SessionStatus {
        companion object

        object LoadingStatus : SessionStatus()
        object LoadedStatus : SessionStatus()
        object ErrorStatus : SessionStatus()
    }
}
