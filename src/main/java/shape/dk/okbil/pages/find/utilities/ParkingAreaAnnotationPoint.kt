package shape.dk.okbil.pages.find.utilities

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import t6.g_2

/**
 * Pairs a parking area with its marker options. Equality compares both the area and the options.
 */
data class ParkingAreaAnnotationPoint(
    val parkingArea: ParkingAreaProtocol,
    val markerOption: g_2
)
