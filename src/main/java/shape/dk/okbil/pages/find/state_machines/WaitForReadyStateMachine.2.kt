package shape.dk.okbil.pages.find.state_machines

import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

import java.util.ArrayList

/**
 * Runs the callback only when the receiver is false. The callback returns Nothing, so it must
 * throw.
 */
private fun Boolean.guard(callback: () -> Nothing) {
    if (!this) {
        callback()
    }
}

/**
 * Does nothing for any state other than available.
 */
fun ParkingAvailabilityState.withParkingAreas(runIfParkingAreasAvailable: (ArrayList<ParkingAreaProtocol>) -> Unit) {
    if (this is ParkingAvailabilityState.available) {
        runIfParkingAreasAvailable(parkingAreas)
    }
}

fun StationAvailabilityState.withStations(runIfStationAvailable: (ArrayList<StationProtocol>) -> Unit) {
    if (this is StationAvailabilityState.available) {
        runIfStationAvailable(stations)
    }
}
