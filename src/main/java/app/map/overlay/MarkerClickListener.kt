/*
 * Routes Google Map marker clicks to the target the listener was built with; each constructor
 * fixes the target and a type code, and onMarkerClick casts the target back according to that
 * code.
 */
package app.map.overlay

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import shape.dk.okbil.pages.find.parking.MapParkingViewModel
import shape.dk.okbil.pages.find.station.MapStationsViewModel
import shape.dk.okbil.pages.multiplestations.stations.OnStationSelectedProtocol

class MarkerClickListener : GoogleMap.OnMarkerClickListener {

    // Selects which target handles the click: 0 station protocol, 1 parking map, 2 stations map
    private val type: Int
    private val target: Any

    constructor(target: OnStationSelectedProtocol) {
        type = 0
        this.target = target
    }

    constructor(target: MapParkingViewModel) {
        type = 1
        this.target = target
    }

    constructor(target: MapStationsViewModel) {
        type = 2
        this.target = target
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        return when (type) {
            0 -> {
                (target as OnStationSelectedProtocol).onStationSelected(marker.tag as Int)
                true
            }
            1 -> MapParkingViewModel.onVehicleMarkerTapped(target as MapParkingViewModel, marker)
            else -> MapStationsViewModel.invokeStationMarkerClicked(target as MapStationsViewModel, marker)
        }
    }
}
