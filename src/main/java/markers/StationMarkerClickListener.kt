package markers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import shape.dk.okbil.pages.find.station.MapStationsViewModel

/**
 * Hands a click on a station pin to the stations view model, which selects that station.
 */
class StationMarkerClickListener(private val model: MapStationsViewModel) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean = MapStationsViewModel.invokeStationMarkerClicked(model, marker)
}
