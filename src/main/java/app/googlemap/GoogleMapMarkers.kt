package app.googlemap

import app.map.createMarkerBitmap
import app.mappins.MapMarker
import app.mappins.StationMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dk.brarono.okbilistkit.entities.map.MapZoomLevel

/**
 * One pin per station, in the order given, with its label and icon drawn for the zoom level; a
 * selected station lies above the others (as JalvoRioMapViewModel.updateAnnotation sets it).
 */
fun GoogleMap.addStationMarkers(stationMarkers: List<StationMarker>, zoomLevel: MapZoomLevel): List<Marker> =
    stationMarkers.mapNotNull { stationMarker ->
        addMapMarker(stationMarker, stationMarker.label, zoomLevel)?.apply {
            setZIndex(if (stationMarker.selected) 3.0f else 2.0f)
        }
    }

/**
 * The destination pin, without a label.
 */
fun GoogleMap.addDestinationMarker(marker: MapMarker, zoomLevel: MapZoomLevel): Marker? =
    addMapMarker(marker, null, zoomLevel)

private fun GoogleMap.addMapMarker(marker: MapMarker, label: String?, zoomLevel: MapZoomLevel): Marker? =
    addMarker(
        MarkerOptions()
            .position(LatLng(marker.location.latitude, marker.location.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(label, marker.iconRes, false, zoomLevel)))
    )
