/*
 * Draws parking-area polygons on the map, builds their pins, and decides which area a parking
 * start is confirmed for once the map center lands on a selected area. Drawing splits polygons by
 * distance from the map center, styles them by parking type and size, and hides areas that cannot
 * be paid for in the app. Selection runs from selectedParkingArea, through an optional
 * service-area message and a per-type step, into detectProximityToParkingAreaEdge. That step
 * measures from the camera target to polygon edges and, when other visible areas lie close, shows
 * a chooser instead of confirming at once. Every dialog is posted to the main executor.
 */
package shape.dk.okbil.pages.find.utilities

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import navigation.DialogCategory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okbilistkit.entities.parking.parking_areas.canParkWithApp
import dk.brarono.okbilistkit.entities.parking.parking_areas.providerAreaIdValuesMatch
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ParkingServiceArea
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygon
import app.actions2.LatLngPoint as Coordinate
import app.actions2.GeoPoint
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import logging.Logger2
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import app.dialog.NavigationElement
import org.json.JSONArray
import org.json.JSONObject
import daldatra.PopoverViewModel
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.SelectParkingAreaLayout
import shape.dk.okbil.pages.find.parking.SelectParkingAreaListViewModel
import shape.dk.okbil.pages.find.parking.area.GeoJsonData
import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaOverlaySet
import shape.dk.okbil.pages.find.parking.area.ParkingAreaPolygon
import shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel
import shape.dk.okbil.pages.find.parking.utils.findLabelPosition
import shape.dk.okbil.pages.find.state_machines.MapActions
import shape.dk.okbil.pages.find.state_machines.MapEvents
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine
import shape.dk.okbil.pages.find.state_machines.TracksUserState

/**
 * Shows the polygons whose center lies within a zoom-dependent radius of the map center and takes
 * the rest off the map, so only nearby areas stay drawn while the user pans.
 */
fun drawAllPolygonsWithinRadius(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng,
    zoom: Float
) {
    val areas = findAllPolygonInRadius(
        parkingAreaPolygons,
        centerOfMap,

        radius = when {
            // Search radius in meters picked by zoom. zoom 16 gives 3000, 14.0 up to 15.0 gives
            // 5000, and anything lower, e.g. 12, gives 8000.
            zoom > 15 -> {
                3000f
            }
            zoom in 14f..15f -> {
                5000f
            }
            else -> {
                8000f
            }
        }
    )

    // Only layers not yet on the map are styled, so a layer already shown keeps its first style
    // until it has been removed, for example by moving out of the radius.
    areas.first.forEach {

        val polygonStyle = it.geoJsonLayer.defaultPolygonStyle
        val shouldShowPolygon = !it.geoJsonLayer.isLayerOnMap

        if (shouldShowPolygon) {
            // House and basement areas get a fully transparent stroke and fill, so their layer is
            // on the map but invisible.
            if (it.parkingArea.parkingType == ParkingAreaParkingType.house.rawValue ||
                it.parkingArea.parkingType == ParkingAreaParkingType.basement.rawValue
            ) {
                polygonStyle.strokeColor = 0 // Transparent
                polygonStyle.fillColor = 0
            } else {
                // Set outer color
                polygonStyle.strokeColor = it.parkingArea.getAreaPolygonColor()
                // Small areas are filled with the area color, and larger ones show only the
                // outline. For example, an area of 2500 is filled, while 10000 or more is not.
                polygonStyle.fillColor =
                    if (it.area < SMALL_PARKING_AREAS_THRESHOLD) {
                        it.parkingArea.getAreaPolygonColor()
                    } else {
                        0
                    }
            }

            // Areas that cannot be paid for in the app are removed even after being styled, so
            // only paid ParkingArea instances are ever added here.
            if (!canParkingWithApp(it.parkingArea)) {
                it.geoJsonLayer.removeLayerFromMap()
            } else {
                it.geoJsonLayer.addLayerToMap()
            }
        }
    }

    // Polygons outside the radius are removed only if currently shown, which avoids calling
    // removeLayerFromMap on layers that are already off the map.
    for (annotation in areas.second) {
        if (annotation.geoJsonLayer.isLayerOnMap) {
            annotation.geoJsonLayer.removeLayerFromMap()
        }
    }
}

/**
 * Splits the polygons into those whose center is closer than radius meters to the map center and
 * all others, keeping input order in both lists. An empty input gives two empty lists.
 */
fun findAllPolygonInRadius(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng,
    radius: Float
): Pair<List<ParkingAreaPolygon>, List<ParkingAreaPolygon>> {
    val polygonsInRadius = mutableListOf<ParkingAreaPolygon>()
    val polygonsOutsideRadius = mutableListOf<ParkingAreaPolygon>()
    for (polygon in parkingAreaPolygons) {
        val centerPosition = polygon.getCenterPosition
        val results = FloatArray(1)
        // Location.distanceBetween writes the distance in meters into results[0]. A center exactly
        // radius meters away counts as outside.
        Location.distanceBetween(
            centerPosition.latitude,
            centerPosition.longitude,
            centerOfMap.latitude,
            centerOfMap.longitude,
            results
        )
        if (results[0] < radius) {
            polygonsInRadius.add(polygon)
            continue
        }
        polygonsOutsideRadius.add(polygon)
    }
    return Pair(polygonsInRadius, polygonsOutsideRadius)
}

/**
 * Looks up the polygon whose parking area has the same id as the given area. It returns the first
 * match, or null when no polygon has that id.
 */
fun allParkingAreaPolygons(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    parkingArea: ParkingAreaProtocol
): ParkingAreaPolygon? = parkingAreaPolygons.firstOrNull { it.parkingArea.id == parkingArea.id }

fun areasForDrawing(polygonSet: ParkingAreaOverlaySet): List<ParkingAreaPolygon> = polygonSet.areas

/**
 * True only for ParkingArea instances whose areaType is the paid raw value. Service areas and any
 * other ParkingAreaProtocol type always give false.
 */
fun canParkingWithApp(area: ParkingAreaProtocol): Boolean =
    area is ParkingArea && area.areaType == ParkingArea.AreaTypes.paid.rawValue

/**
 * Builds one centered marker per drawable area. Large street areas and areas that cannot be paid
 * for in the app get no pin.
 */
fun annotations(
    polygonSet: ParkingAreaOverlaySet,
    latestMapZoomLevel: MapZoomLevel
): List<ParkingAreaAnnotationPoint> {
    val areas = polygonSet.areas.filterNot {
        // The test is strictly greater, so a street area of exactly SMALL_PARKING_AREAS_THRESHOLD
        // keeps its pin even though drawAllPolygonsWithinRadius already leaves it unfilled.
        val isStreetLarge = it.parkingArea.parkingType ==
            ParkingAreaParkingType.street.rawValue && it.area > SMALL_PARKING_AREAS_THRESHOLD
        isStreetLarge || !canParkingWithApp(it.parkingArea)
    }

    return areas.map {
        val pointAnnotation = MarkerOptions()
        // The pin sits at the label position computed from all rings of the polygon, not at a
        // vertex. The result's x is used as latitude and y as longitude.
        val polyLabelResult = it.geoJsonPolygon.coordinates.findLabelPosition()
        pointAnnotation.position(LatLng(polyLabelResult.x, polyLabelResult.y))
        pointAnnotation.icon(appropriatePinImageForParkingArea(
            it.parkingArea,
            latestMapZoomLevel,
            true
        ))

        // Anchoring at 0.5, 0.5 centers the icon on the label point instead of using the default
        // bottom-center anchor.
        pointAnnotation.anchor(0.5f, 0.5f)
        ParkingAreaAnnotationPoint(it.parkingArea, pointAnnotation)
    }
}

/**
 * Wraps one polygon's rings in a GeoJSON FeatureCollection holding a single Feature with empty
 * properties and a MultiPolygon geometry. cords is a list of rings, each ring a list of positions,
 * and each position a list of numbers copied in order.
 */
fun createGeoJsonObject(cords: List<List<List<Double>>>): JSONObject {

    var geoJsonObject = JSONObject()

    // feature collection
    val geometryCollectionObj = JSONArray()
    geoJsonObject.put("type", "FeatureCollection")
    geoJsonObject.put("features", geometryCollectionObj)

    // feature
    var featureObj = JSONObject()
    featureObj.put("type", "Feature")
    featureObj.put("properties", JSONObject())

    // multipolygon
    var polygons = JSONObject()
    polygons.put("type", "MultiPolygon")

    // coordinates
    val coordinatesArray = JSONArray()
    val arrayCoords: JSONArray = JSONArray()
    for (innerList in cords) {
        val innerArray = JSONArray()
        for (innerInnerList in innerList) {
            val innerInnerArray = JSONArray()
            for (item in innerInnerList) {
                innerInnerArray.put(item)
            }
            innerArray.put(innerInnerArray)
        }
        arrayCoords.put(innerArray)
    }

    // The extra outer array makes coordinates a list of polygons, as MultiPolygon requires. The
    // result is [[ring1, ring2, ...]], describing exactly one polygon.
    coordinatesArray.put(arrayCoords)
    polygons.put("coordinates", coordinatesArray)
    featureObj.put("geometry", polygons)
    geometryCollectionObj.put(featureObj)

    return geoJsonObject
}

/**
 * Parses the GeoJSON into a GeoJsonLayer tied to the given map and collection managers, without
 * adding it to the map. The layer and its polygons are returned together.
 */
fun getPolygonsFromGeoJsonFile(
    geoJSON: JSONObject,
    googleMap: GoogleMap,
    polygonManager: PolygonManager,
    markerManager: MarkerManager,
    polylineManager: PolylineManager,
    groundOverlayManager: GroundOverlayManager
): GeoJsonData {
    val layer = GeoJsonLayer(googleMap, geoJSON, markerManager, polygonManager, polylineManager, groundOverlayManager)
    // Only the first feature is read. iterator().next() throws when the collection has no
    // features.
    val geometry = layer.features.iterator().next().geometry
    (geometry.geometryObject as List<GeoJsonPolygon>).forEach {
        it.innerBoundaryCoordinates
    }
    // The geometry is cast as a list of GeoJsonPolygon, the MultiPolygon shape built by
    // createGeoJsonObject.
    val polygons = geometry.geometryObject as List<GeoJsonPolygon>
    return GeoJsonData(polygons, layer)
}

/**
 * Measures from the map's camera target, not the user's location, to the nearest point on any ring
 * of the polygon. It returns that point and the distance in meters.
 */
fun distanceToEdge(polygon: ParkingAreaPolygon): NearByParkingArea {
    val currentLocation = polygon.geoJsonLayer.map.cameraPosition.target
    val outerBoundary = polygon.geoJsonPolygon.outerBoundaryCoordinates
    val innerBoundary = polygon.geoJsonPolygon.innerBoundaryCoordinates
    // Outer ring and each hole are measured as separate rings, so the nearest edge may lie on a
    // hole as well as on the outer boundary.
    val parkingGeometry = listOf(outerBoundary) + innerBoundary
    // Each ring yields its own nearest point, and the one with the smallest spherical distance to
    // the camera target wins.
    val nearestPoint = parkingGeometry
        .mapNotNull { closestPoint(currentLocation, it) }
        .minByOrNull { SphericalUtil.computeDistanceBetween(currentLocation, it) }

    // Both points are wrapped in android Location objects so distanceTo can give the distance in
    // meters. The provider string plays no part in the result.
    val currentLocationOnAndroid = Location("").apply {
        latitude = currentLocation.latitude
        longitude = currentLocation.longitude
    }
    val nearestPointOnAndroid = Location("").apply {
        latitude = nearestPoint?.latitude!!
        longitude = nearestPoint.longitude
    }

    val distance = currentLocationOnAndroid.distanceTo(nearestPointOnAndroid)

    return NearByParkingArea(
        polygon = polygon,
        nearestCoordinate = nearestPointOnAndroid,
        distance = distance
    )
}

/**
 * Returns the point on the edges of [target] (treated as a closed ring) that lies closest to [from].
 */
private fun closestPoint(from: LatLng?, target: List<LatLng>?): LatLng? {
    var closest = from
    if (from != null && target != null) {
        // A value of -1 marks that no edge has been scored yet, so the first edge always sets the
        // minimum.
        var minDistance = -1.0
        for (index in 0..target.size - 1) {
            val nextIndex = index + 1
            val start = target[index]
            // After the last vertex, endIndex wraps to 0, which closes the ring. For a ring that
            // repeats its first point at the end, the closing edge has zero length and takes the
            // start == end branch.
            val endIndex = if (nextIndex >= target.size) 0 else nextIndex
            val end = target[endIndex]
            val distance = if (start == end) {
                SphericalUtil.computeDistanceBetween(end, from)
            } else {
                // Distance from the point to the segment between start and end
                val fromLat = Math.toRadians(from.latitude)
                val fromLng = Math.toRadians(from.longitude)
                val startLat = Math.toRadians(start.latitude)
                val startLng = Math.toRadians(start.longitude)
                val endLat = Math.toRadians(end.latitude)
                val endLng = Math.toRadians(end.longitude)
                val latDelta = endLat - startLat
                val lngDelta = endLng - startLng
                // The fraction comes from a flat projection on raw degree-to-radian deltas, with
                // no scaling of longitude by latitude. A value of 0 or less means the nearest
                // point is the start, and 1 or more means the end.
                val fraction = ((fromLng - startLng) * lngDelta + (fromLat - startLat) * latDelta) /
                    (lngDelta * lngDelta + latDelta * latDelta)
                if (fraction <= 0.0) {
                    SphericalUtil.computeDistanceBetween(from, start)
                } else if (fraction >= 1.0) {
                    SphericalUtil.computeDistanceBetween(from, end)
                } else {
                    val latitude = (end.latitude - start.latitude) * fraction + start.latitude
                    val longitude = (end.longitude - start.longitude) * fraction + start.longitude
                    SphericalUtil.computeDistanceBetween(from, LatLng(latitude, longitude))
                }
            }
            if (minDistance == -1.0 || distance < minDistance) {
                // The winning point is recomputed by findNearestPoint with the same projection, so
                // the returned point matches the distance that was just scored.
                closest = findNearestPoint(from, start, target[endIndex])
                minDistance = distance
            }
        }
    }
    return closest
}

/**
 * Projects p onto the segment from start to end and clamps the result to the segment. For example,
 * with start (0,0), end (0,2) and p (1,1) in degrees, fraction is 2/4 = 0.5, which gives (0,1). A
 * point past end gives end.
 */
fun findNearestPoint(p: LatLng, start: LatLng, end: LatLng): LatLng {
    if (start == end) {
        return start
    }
    val pointLat = Math.toRadians(p.latitude)
    val pointLng = Math.toRadians(p.longitude)
    val startLat = Math.toRadians(start.latitude)
    val startLng = Math.toRadians(start.longitude)
    val endLat = Math.toRadians(end.latitude)
    val endLng = Math.toRadians(end.longitude)
    val latDelta = endLat - startLat
    val lngDelta = endLng - startLng
    // Projection of the point onto the segment, as a fraction of its length
    val fraction = ((pointLng - startLng) * lngDelta + (pointLat - startLat) * latDelta) /
        (lngDelta * lngDelta + latDelta * latDelta)
    if (fraction <= 0.0) {
        return start
    }
    if (fraction >= 1.0) {
        return end
    }
    // The fraction is unitless, so interpolating in degrees with it gives the same point that the
    // radian projection found.
    val latitude = (end.latitude - start.latitude) * fraction + start.latitude
    val longitude = (end.longitude - start.longitude) * fraction + start.longitude
    return LatLng(latitude, longitude)
}

/**
 * Decides whether the selected polygon can be confirmed straight away or whether a chooser listing
 * nearby competing areas must be shown. Each path either calls confirmedStartParking once or
 * presents the chooser.
 */
fun detectProximityToParkingAreaEdge(
    polygon: ParkingAreaPolygon,
    confirmedStartParking: (ParkingAreaProtocol) -> Unit,
    allPolygons: List<ParkingAreaPolygon>,
    mapInteractionStateMachine: MapEvents,
    parkingAreaProximityDetectionThresholdInMeters: Double,
    mapActions: MapActions?,
    centerOfMap: LatLng,
    userLocationAccuracy: Double
) {

    val currentEdgeDistance: NearByParkingArea = distanceToEdge(polygon)

    // Only a MapInteractionStateMachine carries tracking state. Any other MapEvents implementation
    // is treated as dontTrackUser.
    val trackUserState =
        if (mapInteractionStateMachine is MapInteractionStateMachine) {
            mapInteractionStateMachine.tracksUserState
        } else {
            TracksUserState.dontTrackUser
        }

    // The later edge checks use this accuracy-based threshold. The first check below compares
    // against the raw parkingAreaProximityDetectionThresholdInMeters.
    val accuracyThreshold = AccuracyProvider.accuracyThresholdInMeters(
        parkingAreaProximityDetectionThresholdInMeters,
        userLocationAccuracy,
        trackUserState
    )

    // The map center is well inside the selected area. The only remaining reason to ask is a
    // hidden, overlapping area whose edge lies within the accuracy threshold. For example, with a
    // threshold of 10 and an edge 25 m away, parking is confirmed unless such a hidden area is
    // close.
    if (currentEdgeDistance.distance > parkingAreaProximityDetectionThresholdInMeters) {
        Logger2.e("[detectProximityToParkingAreaEdge] distance to current polygon edgex is above threshold")
        val nearbyHiddenAndOverlappingPolygons =
            nearbyHiddenAndOverlappingPolygons(polygon.parkingArea, allPolygons)

        if (nearbyHiddenAndOverlappingPolygons.isEmpty()) {
            Logger2.e("[detectProximityToParkingAreaEdge] no nearby hidden and overlapping polygons found")
            confirmedStartParking(polygon.parkingArea)
            return
        } else {
            Logger2.info("[detectProximityToParkingAreaEdge] found (${nearbyHiddenAndOverlappingPolygons.size}) nearby hidden and overlapping polygons")
            // Each hidden overlapping area is measured from the camera target to its own nearest
            // edge.
            val hiddenPolygonsWithinThreshold = nearbyHiddenAndOverlappingPolygons.filter {
                distanceToEdge(it).distance <= accuracyThreshold
            }
            if (hiddenPolygonsWithinThreshold.isEmpty()) {
                Logger2.e("[detectProximityToParkingAreaEdge] distance to nearby hidden and overlapping polygons edges are above threshold")
                confirmedStartParking(polygon.parkingArea)
                return
            } else {
                Logger2.e("[detectProximityToParkingAreaEdge] distance to nearby hidden and overlapping polygons edges are BELOW threshold")
            }
        }
    } else {
        Logger2.e("[detectProximityToParkingAreaEdge] distance to nearby hidden and overlapping polygons edges are BELOW threshold")
    }

    // Reached when the selected edge is within the threshold, or when a hidden overlapping area is
    // close. Both cases fall through to collecting every competing visible area near the center.
    val otherNearbyParkingAreaPolygonsInProximity: List<NearByParkingArea> = otherNearbyParkingAreasPolygonsInProximity(
        polygon.parkingArea,
        allPolygons,
        accuracyThreshold
    )

    if (otherNearbyParkingAreaPolygonsInProximity.isEmpty()) {
        confirmedStartParking(polygon.parkingArea)
        return
    }

    // The selected area comes first, followed by the competing areas in the order nearbyPolygons
    // produced them.
    val selectableParkingAreas =
        listOf(polygon.parkingArea) + otherNearbyParkingAreaPolygonsInProximity.map { it.polygon.parkingArea }

    val onParkingAreaSelected: (ParkingAreaProtocol) -> Unit = { selectedParkingArea ->
        onParkingAreaClicked(
            selectedParkingArea,
            polygon,
            otherNearbyParkingAreaPolygonsInProximity,
            confirmedStartParking,
            mapInteractionStateMachine,
            mapActions
        )
    }

    // The chooser reports the picked area back through onParkingAreaClicked, which carries the
    // precomputed nearest points of the competing areas.
    val viewModel = SelectParkingAreaListViewModel(
        selectableParkingAreas,
        centerOfMap,
        onParkingAreaSelected
    )

    displayDaldaTra(
        navigationElement = PopoverViewModel(
            viewModel,
            dk.brarono.okarrivalkit.R.drawable.ic_kort_ikon_randzone_question,
            4
        ) { model, self ->
            if (model != null) {
                // The layout is built only when the popover hands over a non-null model.
                SelectParkingAreaLayout(
                    model,
                    self,
                    LatLng(centerOfMap.latitude, centerOfMap.longitude)
                )
            }
        },
        dialogCategory = DialogCategory.ParkingAreaSelection
    )
}

/**
 * Handles a pick from the chooser. Picking the original area confirms it only when it is paid in
 * the app. Picking another area moves the map to it first.
 */
private fun onParkingAreaClicked(
    selectedParkingArea: ParkingAreaProtocol,
    polygon: ParkingAreaPolygon,
    otherParkingAreasPolygons: List<NearByParkingArea>,
    confirmedStartParking: (ParkingAreaProtocol) -> Unit,
    mapInteractionStateMachine: MapEvents,
    mapActions: MapActions?
) {
    if (selectedParkingArea.id != polygon.parkingArea.id) {
        // An id not found among the competing areas makes the pick do nothing.
        otherParkingAreasPolygons
            .find { it.polygon.parkingArea.id == selectedParkingArea.id }?.let {
                handleSelectedOtherParkingAreaPolygon(it, mapActions, confirmedStartParking, mapInteractionStateMachine)
            }
    } else {
        if (canParkingWithApp(polygon.parkingArea)) {
            confirmedStartParking(selectedParkingArea)
        }
    }
}

/**
 * Keeps the nearby areas that are not shown on the map and are flagged as overlapping. These are
 * the areas that can compete with the selected one without being visible.
 */
private fun nearbyHiddenAndOverlappingPolygons(
    currentParkingArea: ParkingAreaProtocol,
    allPolygons: List<ParkingAreaPolygon>
) = nearbyPolygons(currentParkingArea, allPolygons).filter {
    !it.parkingArea.showOnMap && it.parkingArea.isOverlapping
}

/**
 * Visible polygons, excluding service areas, the current area by id, and any polygon for which
 * providerAreaIdValuesMatch holds against the current area.
 */
private fun nearbyPolygons(
    currentParkingArea: ParkingAreaProtocol,
    allPolygons: List<ParkingAreaPolygon>
) = visibleParkingAreaPolygons(allPolygons)
    .distinct()
    .filterNot {
        it.parkingArea.isServiceArea() ||
            it.parkingArea.id == currentParkingArea.id ||
            it.parkingArea.providerAreaIdValuesMatch(currentParkingArea)
    }

/**
 * Moves the map to the picked competing area, marks a pin in it, and confirms it if it is paid in
 * the app. The confirmation waits until the zoom has finished.
 */
private fun handleSelectedOtherParkingAreaPolygon(
    nearByParkingArea: NearByParkingArea,
    mapActions: MapActions?,
    confirmedStartParking: (ParkingAreaProtocol) -> Unit,
    mapInteractionStateMachine: MapEvents
) {
    // Street areas zoom to the edge point nearest the camera target. House and basement areas zoom
    // to the first vertex of their outer ring.
    val coordinate = when (nearByParkingArea.polygon.parkingArea.parkingType) {
        ParkingAreaParkingType.street.rawValue -> {
            LatLng(
                nearByParkingArea.nearestCoordinate.latitude,
                nearByParkingArea.nearestCoordinate.longitude
            )
        }
        ParkingAreaParkingType.house.rawValue,
        ParkingAreaParkingType.basement.rawValue -> {
            nearByParkingArea.polygon.geoJsonPolygon.outerBoundaryCoordinates.toTypedArray().first()
        }
        else -> null
    }
    // Any other parking type returns here without zooming, placing a pin or confirming. The bounds
    // hold a single point.
    val coordinateBounds = LatLngBounds.builder().include(coordinate ?: return).build()
    // With no mapActions nothing happens. Otherwise placedParkingPinIn runs before
    // confirmedStartParking, once the zoom reports its value.
    mapActions?.doZoomToBounds(coordinateBounds)
        ?.onMainValue {
            mapInteractionStateMachine.placedParkingPinIn(
                mutableListOf<ParkingAreaProtocol>(nearByParkingArea.polygon.parkingArea)
            )
            if (canParkingWithApp(nearByParkingArea.polygon.parkingArea)) {
                confirmedStartParking(nearByParkingArea.polygon.parkingArea)
            }
        }
}

/**
 * Returns the competing nearby areas whose nearest edge is at most distanceTHreshHold meters from
 * the camera target, each paired with that nearest point.
 */
private fun otherNearbyParkingAreasPolygonsInProximity(
    currentlySelectedPArea: ParkingAreaProtocol,
    allPolygons: List<ParkingAreaPolygon>,
    distanceTHreshHold: Double
): List<NearByParkingArea> = nearbyPolygons(currentlySelectedPArea, allPolygons)
    .distinct()
    .filter {
        // Each kept polygon is measured twice, once to filter and once to build the result. Both
        // calls read the camera target at their own moment.
        distanceToEdge(it).distance <= distanceTHreshHold
    }
    .map {
        distanceToEdge(it)
    }

/**
 * Returns the areas whose outer ring contains the map center while none of their holes do, with
 * repeated areas dropped. A polygon with no holes is tested only against its outer ring.
 */
fun polygonsIntersectingCenterOfMap(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng
): List<ParkingAreaProtocol> {
    val intersectingAreas = mutableListOf<ParkingAreaProtocol>()
    for (pAreas in parkingAreaPolygons) {
        val coords = pAreas.outerBoundaryCoordinates
        val holes = pAreas.innerBoundaryCoordinates.orEmpty()

        if (holes.none {
                // Passing false for geodesic makes PolyUtil treat edges as rhumb lines rather than
                // great-circle arcs.
                PolyUtil.containsLocation(centerOfMap, it, false)
            }
        ) {
            if (PolyUtil.containsLocation(centerOfMap, coords, false)) {
                intersectingAreas.add(pAreas.parkingArea)
            }
        }
    }
    return intersectingAreas.distinct()
}

/**
 * Entry point for confirming a parking start at the map center. Nothing happens unless at least
 * one polygon is selected, and the first selected one is used.
 */
@Suppress("NestedBlockDepth", "LongMethod")
fun selectedParkingArea(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng,
    confirmedStartParking: (ParkingAreaProtocol) -> Unit,
    mapInteractionStateMachine: MapEvents,
    parkingAreaProximityDetectionThresholdInMeters: Double,
    userLocation: GeoPoint?,
    mapActions: MapActions?
) {
    val selectedPolygon = parkingAreaPolygons.filter { it.isSelected }.firstOrNull() ?: return

    // A service area found under the map center adds a message step before selection goes on.
    val serviceArea = serviceAreaAtSelectedLocation(parkingAreaPolygons, centerOfMap)

    if (serviceArea != null) {
        // The rest of the selection runs only if the user confirms the service message. Choosing
        // to replace the pin ends the flow.
        MapParkingServiceArea.serviceArea(
            serviceArea,
            selectedPolygon.parkingArea
        ).let { mapParkingServiceArea ->

            showServiceMessage(mapParkingServiceArea) {
                selectedParkingAreaFinalizeSelection(
                    userLocation,
                    parkingAreaPolygons,
                    mapInteractionStateMachine,
                    parkingAreaProximityDetectionThresholdInMeters,
                    mapActions,
                    centerOfMap,
                    selectedPolygon,
                    confirmedStartParking
                )
            }
        }
    } else {
        selectedParkingAreaFinalizeSelection(
            userLocation,
            parkingAreaPolygons,
            mapInteractionStateMachine,
            parkingAreaProximityDetectionThresholdInMeters,
            mapActions,
            centerOfMap,
            selectedPolygon,
            confirmedStartParking
        )
    }
}

/**
 * Branches on the selected area's parking type. Street areas go through the distance and edge
 * checks. House and basement areas are confirmed at once. Any other type does nothing.
 */
private fun selectedParkingAreaFinalizeSelection(
    userLocation: GeoPoint?,
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    mapInteractionStateMachine: MapEvents,
    parkingAreaProximityDetectionThresholdInMeters: Double,
    mapActions: MapActions?,
    centerOfMap: LatLng,
    selectedPolygon: ParkingAreaPolygon,
    confirmedStartParking: (ParkingAreaProtocol) -> Unit
) {
    when (selectedPolygon.parkingArea.parkingType) {
        ParkingAreaParkingType.street.rawValue -> {
            // With no user location, the proximity threshold itself is passed as the location
            // accuracy.
            if (userLocation == null) {
                detectProximityToParkingAreaEdge(
                    selectedPolygon,
                    confirmedStartParking,
                    parkingAreaPolygons,
                    mapInteractionStateMachine,
                    parkingAreaProximityDetectionThresholdInMeters,
                    mapActions,
                    centerOfMap,
                    parkingAreaProximityDetectionThresholdInMeters
                )
            } else {
                // The user's distance to the map center in meters. If it exceeds
                // awayFromAreaNotificationDistance, the user must confirm before the edge checks
                // run.
                val distanceFromUserLocation =
                    userLocation.distanceTo(Coordinate(centerOfMap.latitude, centerOfMap.longitude))
                // The test is strictly greater, so a center exactly 150 m away goes straight to
                // the edge check.
                if (distanceFromUserLocation.meters > awayFromAreaNotificationDistance) {
                    displayDaldaTra(
                        navigationElement = ParkingAreaDistanceVerificationViewModel(
                            selectedPolygon.parkingArea,
                            centerOfMap,
                            distanceFromUserLocation.meters
                        ) { decision ->
                            when (decision) {
                                is ParkingAreaDistanceVerificationViewModel.Decision.replacePin -> {
                                    // Nothing to do
                                }

                                is ParkingAreaDistanceVerificationViewModel.Decision.confirm -> {
                                    detectProximityToParkingAreaEdge(
                                        selectedPolygon,
                                        confirmedStartParking,
                                        parkingAreaPolygons,
                                        mapInteractionStateMachine,
                                        parkingAreaProximityDetectionThresholdInMeters,
                                        mapActions,
                                        centerOfMap,
                                        userLocation.accuracy()
                                    )
                                }
                            }
                        },
                        dialogCategory = DialogCategory.ParkingPopover
                    )
                } else {
                    detectProximityToParkingAreaEdge(
                        selectedPolygon,
                        confirmedStartParking,
                        parkingAreaPolygons,
                        mapInteractionStateMachine,
                        parkingAreaProximityDetectionThresholdInMeters,
                        mapActions,
                        centerOfMap,
                        userLocation.accuracy()
                    )
                }
            }
        }
        ParkingAreaParkingType.basement.rawValue,
        ParkingAreaParkingType.house.rawValue -> {
            confirmedStartParking(selectedPolygon.parkingArea)
        }
    }
}

/**
 * Distance in meters between the user and the map center above which the distance verification
 * dialog is shown.
 */
private const val awayFromAreaNotificationDistance = 150

/**
 * Returns the first service area under the map center. It returns null when there is none, or when
 * the first match is not a ParkingServiceArea.
 */
fun serviceAreaAtSelectedLocation(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng
): ParkingServiceArea? {
    val intersectingServiceAreas = serviceAreaPolygonsIntersectingCenterOfMap(parkingAreaPolygons, centerOfMap)
    return intersectingServiceAreas.firstOrNull()?.let {
        (it as? ParkingServiceArea)
    }
}

/**
 * Uses the same hole and outer-ring test as polygonsIntersectingCenterOfMap, but keeps only
 * service areas.
 */
fun serviceAreaPolygonsIntersectingCenterOfMap(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    centerOfMap: LatLng
): List<ParkingAreaProtocol> {
    val polygonsToDraw = mutableListOf<ParkingAreaProtocol>()
    for (pAreas in parkingAreaPolygons) {
        val coords = pAreas.outerBoundaryCoordinates
        val holes = pAreas.innerBoundaryCoordinates.orEmpty()

        if (holes.none {
                PolyUtil.containsLocation(centerOfMap, it, false)
            }
        ) {
            if (PolyUtil.containsLocation(centerOfMap, coords, false)) {
                if (pAreas.parkingArea.isServiceArea()) {
                    polygonsToDraw.add(pAreas.parkingArea)
                }
            }
        }
    }
    return polygonsToDraw.distinct()
}

/**
 * Collects polygons that have at least one vertex, in any ring, inside the current visible region
 * of their layer's map. A polygon is added once per such vertex, so callers must deduplicate.
 */
private fun visibleParkingAreaPolygons(allPolygons: List<ParkingAreaPolygon>): List<ParkingAreaPolygon> {
    val intersectingPolygons = mutableListOf<ParkingAreaPolygon>()
    for (polygon in allPolygons) {
        val visibleRegion = polygon.geoJsonLayer.map.projection.visibleRegion
        polygon.geoJsonPolygon.coordinates.forEach {
            it.forEach { coord ->
                if (visibleRegion.latLngBounds.contains(coord)) {
                    intersectingPolygons.add(polygon)
                }
            }
        }
    }
    return intersectingPolygons
}

/**
 * Returns polygons that have a hole containing the first outer vertex of existingPolygon. That
 * single vertex serves as the test for the whole polygon. A polygon is added once for each hole
 * that contains it.
 */
fun allParkingAreaContainingInteriorPolygon(
    parkingAreaPolygons: List<ParkingAreaPolygon>,
    existingPolygon: ParkingAreaPolygon
): List<ParkingAreaPolygon> {
    val result: MutableList<ParkingAreaPolygon> = mutableListOf()
    for (areaPolygon in parkingAreaPolygons) {
        val innerBoundaryCoords = areaPolygon.innerBoundaryCoordinates
        for (innerCoords in innerBoundaryCoords.orEmpty()) {
            val outerBoundary = existingPolygon.geoJsonPolygon.outerBoundaryCoordinates.toTypedArray()
            if (PolyUtil.containsLocation(outerBoundary.first(), innerCoords, false)) {
                result.add(areaPolygon)
            }
        }
    }
    return result
}

/**
 * Area value at or above which parking areas are drawn without a fill, and above which street
 * areas get no pin.
 */
private const val SMALL_PARKING_AREAS_THRESHOLD = 10000

/**
 * Presents the navigation element in a height-wrapping container on the main executor, so callers
 * need not be on the main thread.
 */
private fun displayDaldaTra(navigationElement: NavigationElement, dialogCategory: DialogCategory) {
    ComponentKit.getMainExecutor().execute {
        val viewModel = AnyNavigationViewModel(dialogCategory).apply {
            wrapHeight.set(true)
        }
        DaldaTraCreator(viewModel)
            .createNavigationControllerAndPresent(navigationElement, true)
    }
}

/**
 * Shows the service-area message on the main executor. completion runs only on confirm, and
 * replacePin leaves the flow ended.
 */
private fun showServiceMessage(mapParkingServiceArea: MapParkingServiceArea, completion: () -> Unit) {
    ComponentKit.getMainExecutor().execute {
        val viewModel = AnyNavigationViewModel(DialogCategory.ServiceMessage).apply {
            wrapHeight.set(true)
        }
        val serviceMessageViewModel = ServiceAreaMessageViewModel(mapParkingServiceArea) { decision ->
            when (decision) {
                is ServiceAreaMessageViewModel.Decision.replacePin -> {
                    // Nothing to do
                }

                is ServiceAreaMessageViewModel.Decision.confirm -> {
                    completion()
                }
            }
        }
        DaldaTraCreator(viewModel)
            .createNavigationControllerAndPresent(serviceMessageViewModel, true)
    }
}
