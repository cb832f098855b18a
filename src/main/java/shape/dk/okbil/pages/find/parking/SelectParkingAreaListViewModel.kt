/*
 * Carries the parking areas, map centre and item-click callback that the area selection list
 * needs.
 */
package shape.dk.okbil.pages.find.parking

import com.google.android.gms.maps.model.LatLng
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

data class SelectParkingAreaListViewModel(
    val parkingAreas: List<ParkingAreaProtocol>,
    val centerOfMap: LatLng,
    val onItemClicked: (ParkingAreaProtocol) -> Unit
)
