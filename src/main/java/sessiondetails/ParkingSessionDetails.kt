package sessiondetails

import dk.brarono.parkingkit.entities.VehicleLocationPoint
import java.util.Date

/**
 * What the parking notification shows of one session: whether it still runs, ended just now or
 * ended long ago, when it ends, the area's name and colour, where the vehicle stands, and the time
 * the details were read.
 */
data class ParkingSessionDetails(
    val state: State,
    val endTime: Date,
    val areaName: String,
    val areaColor: Int?,
    val vehicleLocation: VehicleLocationPoint?,
    val currentTime: Date
) {
    enum class State { Active, RecentlyExpired, Expired }
}
