/*
 * Builds map polygon overlays from the parking areas' GeoJSON, and rebuilds the areas that enclose
 * a selected interior area so they carry a hole for it. polygonsFor reparses each area's geoJson
 * as a JSONObject and turns it into a layer and polygons via getPolygonsFromGeoJsonFile using the
 * map's managers. It then wraps every polygon with its area. The second method reuses polygonsFor
 * for the interior area and waits for that result. It then rebuilds each existing polygon that
 * contains the interior's center of mass, with the interior outline as an inner ring. Both methods
 * settle their promise through success, or fail through error.
 */
package shape.dk.okbil.pages.find.parking.area

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import geometry.PolygonUtilities
import org.json.JSONObject
import shape.dk.okbil.pages.find.utilities.createGeoJsonObject
import shape.dk.okbil.pages.find.utilities.getPolygonsFromGeoJsonFile

class ParkingAreaGeoJsonParser: Component(), ParkingAreaGeoJsonParserProtocol {

    override fun polygonsFor(
        parkingAreas: List<ParkingAreaProtocol>,
        googleMap: GoogleMap,
        polygonManager: PolygonManager,
        markerManager: MarkerManager,
        polylineManager: PolylineManager,
        groundOverlayManager: GroundOverlayManager,
    ): Promise<ParkingAreaOverlaySet, Exception, Unit> = async { promise ->

        val polygons = parkingAreas.map { parkingArea ->

            val geoJSON = JSONObject(parkingArea.geoJson.toString())
            val geoJSONData = getPolygonsFromGeoJsonFile(
                geoJSON,
                googleMap,
                polygonManager,
                markerManager,
                polylineManager,
                groundOverlayManager
            )

            // One area's document can yield several polygons, and every one is wrapped with the
            // same area and shared layer; flatten merges the per-area lists, and distinct drops
            // duplicates by ParkingAreaPolygon equality.
            geoJSONData.geoJsonPolygons.map { ParkingAreaPolygon(parkingArea,
                geoJsonPolygon = it, geoJsonLayer = geoJSONData.geoJsonLayer) }
        }.flatten().distinct()

        success(ParkingAreaOverlaySet(polygons))


    }

    /**
     * Cuts the interior area out of every existing polygon that contains the interior's center of
     * mass, except the interior area's own polygon. It returns what to add, what to replace and
     * what to remove.
     */
    override fun updatedPolygonsIntersectingWithInteriorParkingArea(
        interiorParkingArea: ParkingAreaProtocol,
        existingPolygons: List<ParkingAreaPolygon>,
        googleMap: GoogleMap,
        centerPosition: LatLng,
        polygonManager: PolygonManager,
        markerManager: MarkerManager,
        polylineManager: PolylineManager,
        groundOverlayManager: GroundOverlayManager,
    ): Promise<UpdatedParkingAreaPolygonsSet, Exception, Unit> = async { promise ->
        val interiorPolygon = polygonsFor(
            listOf(interiorParkingArea),
            googleMap,
            polygonManager,
            markerManager,
            polylineManager,
            groundOverlayManager
        ).waitForResult().value?.areas?.firstOrNull() ?: return@async error(Exception())

        // Reached only if polygonsFor yielded at least one polygon; otherwise the promise has
        // already failed with a bare Exception.
        interiorPolygon.isSelected = true

        // Updated polygons holds the overlays that will be updated on the map with a correct non-intersecting path with the input parkingArea
        val updatedPolygons = mutableListOf<ParkingAreaPolygon>()

        // First find the parking areas containing the center of mass of the interiorParkingArea
        val outerPolygons = existingPolygons.filter { innerPolygon ->
             PolyUtil.containsLocation(
                PolygonUtilities.centerOfMass(interiorPolygon.outerBoundaryCoordinates.toTypedArray()),
                 innerPolygon.outerBoundaryCoordinates,
                false
            )
        }

        // Matched by area id, so this is the interior area's polygon from the current map state;
        // it is removed below rather than cut.
        val existingPolygonForInteriorParkingArea = existingPolygons.firstOrNull {
            it.parkingArea.id == interiorParkingArea.id
        }

        // We exclude id of the interiorParkingArea
        val newOuter = outerPolygons.filter { it.parkingArea.id != interiorParkingArea.id }

        // Now for every polygon outside that contains this parking area we add the innerBounds to cut the polygon for this parkingArea
        newOuter.forEach { polygon ->

            val cords = polygon.geoJsonPolygon.outerBoundaryCoordinates
            // A null innerBoundaryCoordinates is treated as having no holes.
            val interiorPolygons = polygon.innerBoundaryCoordinates ?: arrayListOf()

            // List equality compares the rings point by point, so the hole counts as present only
            // when its coordinates match exactly and in the same order.
            val containsHole: Boolean = interiorPolygons.contains(interiorPolygon.geoJsonPolygon.outerBoundaryCoordinates)

            // Either way, the outer ring comes first and is followed by the interior ring, and
            // other existing holes are not carried over. For example, holes [A, B] with interior
            // ring B give [cords, B], while holes [A] give [cords, interior ring].
            val multiPolygon = arrayListOf(cords) +
                    interiorPolygons.filter { it == interiorPolygon.geoJsonPolygon.outerBoundaryCoordinates } +
                    if (!containsHole) {
                        arrayListOf(interiorPolygon.geoJsonPolygon.outerBoundaryCoordinates)
                    } else listOf()


            // Convert from LatLng
            val innerPolygonList: MutableList<MutableList<MutableList<Double>>> = mutableListOf()

            multiPolygon.forEach { innerPolygon ->

                val insideList: MutableList<MutableList<Double>> = mutableListOf()

                innerPolygon.forEach { coordinates ->
                    val double: MutableList<Double> = mutableListOf()
                    // GeoJSON positions are written longitude first, then latitude.
                    double.add(coordinates.longitude)
                    double.add(coordinates.latitude)
                    insideList.add(double)
                }

                innerPolygonList.add(insideList)

            }

            // innerPolygonList holds the rings in GeoJSON order, with the outer boundary first, so
            // the hole follows the shape it cuts.
            val newGeoJsos = createGeoJsonObject(innerPolygonList)

            val geoJSONData = getPolygonsFromGeoJsonFile(
                newGeoJsos,
                googleMap,
                polygonManager,
                markerManager,
                polylineManager,
                groundOverlayManager
            )

            // first() throws if the rebuilt document yields no polygon; the rebuilt polygon keeps
            // the enclosing polygon's original parkingArea.
            updatedPolygons.add(
                ParkingAreaPolygon(
                    parkingArea = polygon.parkingArea,
                    geoJsonPolygon = geoJSONData.geoJsonPolygons.first(),
                    geoJsonLayer = geoJSONData.geoJsonLayer
                )
            )

        }
        // The outer polygons are removed, and so is any existing polygon for the interior parking area
        val parkingAreasToRemove = if (existingPolygonForInteriorParkingArea != null) {
            // The stale polygon for the interior area is removed as well, because interiorPolygon
            // takes its place.
            newOuter + listOf(existingPolygonForInteriorParkingArea)
        } else {
            newOuter
        }

        // Holds the selected interior polygon, the rebuilt enclosing polygons, and the original
        // polygons they replace.
        val updatedParkingAreaPolygon = UpdatedParkingAreaPolygonsSet(listOf(interiorPolygon), updatedPolygons, parkingAreasToRemove)

        success(updatedParkingAreaPolygon)



    }

}
