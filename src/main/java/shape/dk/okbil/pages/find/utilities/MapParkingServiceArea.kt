/*
 * Two map-area cases: one holds a parking area for edgePromixityDetection, and the other pairs a
 * ParkingServiceArea with its parking area.
 */
package shape.dk.okbil.pages.find.utilities

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ParkingServiceArea

sealed class MapParkingServiceArea() {
    data class edgePromixityDetection(val parkingArea: ParkingAreaProtocol) : MapParkingServiceArea()
    data class serviceArea(val serviceArea: ParkingServiceArea, val parkingArea: ParkingAreaProtocol) : MapParkingServiceArea()
}
