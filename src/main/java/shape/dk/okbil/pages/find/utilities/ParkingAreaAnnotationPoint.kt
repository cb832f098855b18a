/*
 * Couples a parking area with the marker options used to draw it on the map.
 */
package shape.dk.okbil.pages.find.utilities

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import com.google.android.gms.maps.model.MarkerOptions

data class ParkingAreaAnnotationPoint(
    val parkingArea: ParkingAreaProtocol,
    val markerOption: MarkerOptions
)
