/*
 * Sets up a Google map once for each MapView: it turns off some map controls, centres the camera
 * on a pin, and draws each parking area's GeoJSON polygon with a marker. MapReadyAction waits for
 * the map on the main thread and then calls addParkingAreaPolygons. That function styles the
 * layers and sends marker taps back to the caller by looking up the area list. The shared
 * configuredMapViews set decides whether a run is the first for its view.
 */
package shape.dk.okbil.pages.find.parking

import android.graphics.Color
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.MarkerManager
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.WeakHashMap
import shape.dk.okbil.pages.find.parking.utils.findLabelPosition
import shape.dk.okbil.pages.find.parking.utils.toPolyLabelPolygon
import shape.dk.okbil.pages.find.utilities.SutherlandHodgman

/**
 * Membership marks a MapView as already set up. The weak keys let views that are no longer
 * referenced drop out without being removed by hand.
 */
private val configuredMapViews: MutableSet<MapView> = Collections.newSetFromMap(WeakHashMap())

internal class MapReadyAction(
    private val centerOfMap: LatLng,
    private val parkingAreas: List<ParkingAreaProtocol>,
    private val onAreaMarkerClicked: (ParkingAreaProtocol) -> Unit,
    ) : (MapView) -> Unit {

    override fun invoke(mapView: MapView) {
        CoroutineScope(Dispatchers.Main).launch {
            // add returns true only on the first call for a given MapView, so isFirstSetup is true
            // once and false on every later update.
            mapView.getMapAsync { map ->
                addParkingAreaPolygons(
                    centerOfMap = centerOfMap,
                    parkingAreas = parkingAreas,
                    onAreaMarkerClicked = onAreaMarkerClicked,
                    map = map,
                    isFirstSetup = configuredMapViews.add(mapView)
                )
            }
        }
    }
}

private fun addParkingAreaPolygons(
    centerOfMap: LatLng,
    parkingAreas: List<ParkingAreaProtocol>,
    onAreaMarkerClicked: (ParkingAreaProtocol) -> Unit,
    map: GoogleMap,
    isFirstSetup: Boolean
) {
    // A repeat update keeps the areas of the first setup, whose marker manager holds their markers and
    // reports their taps; a new manager would take over the map's marker taps.
    if (!isFirstSetup) return
    // The manager and its collection are made during setup, and markers added to the collection
    // report their taps to the listener below.
    val markerManager = MarkerManager(map)
    val collection = markerManager.newCollection()

    map.uiSettings.isIndoorLevelPickerEnabled = false
    map.uiSettings.isMapToolbarEnabled = false
    map.uiSettings.isCompassEnabled = false
    if (isFirstSetup) {
        // The camera moves before any label is placed, because each label position is clipped to
        // the visible region that is read further down.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerOfMap, 17.5f))

        addParkingPin(
            map = map,
            coordinate = centerOfMap
        )
    }

    val parkingAreasPolygon =
        preparePolygons(
            parkingAreas = parkingAreas,
            map = map,
            markerManager = markerManager
        )

    collection.setOnMarkerClickListener { marker ->
        marker.title?.let { title ->
            try {
                // Titles are read as one-based area numbers, so a marker titled "3" selects index
                // 2 of parkingAreasPolygon.
                val clickedAreaId = title.toInt() - 1
                val area = parkingAreasPolygon[clickedAreaId].parkingArea
                onAreaMarkerClicked(area)
            } catch (exception: NumberFormatException) {
                // Markers whose title is not an area number are ignored
            }
        }
        // Returning true consumes the tap, so the map skips its default marker behaviour.
        true
    }

    parkingAreasPolygon.forEach { polygon ->
        val polygonStyle = polygon.geoJsonLayer.defaultPolygonStyle
        polygonStyle.strokeWidth = 8f

        // Styling and labelling happen only for layers not yet on the map, so an area whose
        // polygons share one layer gets one marker.
        if (!polygon.geoJsonLayer.isLayerOnMap) {
            // House and basement areas get a transparent fill and an outline in the default
            // colour. All other areas get fill and stroke colours built from two different
            // arguments.
            val isHouseOrBasement =
                polygon.parkingArea.parkingType == ParkingAreaParkingType.house.rawValue ||
                        polygon.parkingArea.parkingType == ParkingAreaParkingType.basement.rawValue
            if (!isHouseOrBasement) {
                polygonStyle.fillColor = polygon.parkingArea.getAreaPolygonColor("15")
                polygonStyle.strokeColor = polygon.parkingArea.getAreaPolygonColor("FF")
            } else {
                polygonStyle.fillColor = Color.TRANSPARENT
                polygonStyle.strokeColor = polygon.parkingArea.getAreaPolygonColor()
            }

            val geoPolygon = polygon.geoJsonPolygon.coordinates
            val polyLabelPolygon = geoPolygon.toPolyLabelPolygon()
            // The label is placed inside the part of the area that falls within the bounds visible
            // right now.
            val mapBounds = map.projection.visibleRegion.latLngBounds
            val clippedPolygon = SutherlandHodgman.clipPolygonToMapBounds(polyLabelPolygon, mapBounds)
            val position = findLabelPosition(clippedPolygon, 2.0)
            addAreaMarker(
                markerCollection = collection,
                label = position,
                data = polygon
            )

            polygon.geoJsonLayer.addLayerToMap()
        }
    }
}
