/*
 * Defines how parking areas become map polygons. One call builds the first overlay set from a list
 * of areas. The other starts from an interior area, the polygons already built and the map's
 * centre position, and produces an updated set. Both calls receive the GoogleMap and all four map
 * collection managers from the caller.
 */
package shape.dk.okbil.pages.find.parking.area

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingAreaGeoJsonParserProtocol {
    /**
     * Turns every given parking area into polygons, and the returned Promise is typed with
     * ParkingAreaOverlaySet.
     */
    fun polygonsFor(
        parkingAreas: List<ParkingAreaProtocol>,
        googleMap: GoogleMap,
        polygonManager: PolygonManager,
        markerManager: MarkerManager,
        polylineManager: PolylineManager,
        groundOverlayManager: GroundOverlayManager
    ): Promise<ParkingAreaOverlaySet, Exception, Unit>

    /**
     * Reuses existingPolygons together with the interior area and centre position, and the
     * returned Promise is typed with UpdatedParkingAreaPolygonsSet rather than a full overlay set.
     */
    fun updatedPolygonsIntersectingWithInteriorParkingArea(
        nteriorParkingArea: ParkingAreaProtocol,
        existingPolygons: List<ParkingAreaPolygon>,
        googleMap: GoogleMap,
        centerPosition: LatLng,
        polygonManager: PolygonManager,
        markerManager: MarkerManager,
        polylineManager: PolylineManager,
        groundOverlayManager: GroundOverlayManager
    ): Promise<UpdatedParkingAreaPolygonsSet, Exception, Unit>
}
