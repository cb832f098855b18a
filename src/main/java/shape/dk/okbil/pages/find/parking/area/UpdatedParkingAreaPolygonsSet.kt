/*
 * Holds the polygons added, updated and removed in one parking-area polygon refresh.
 */
package shape.dk.okbil.pages.find.parking.area

data class UpdatedParkingAreaPolygonsSet(
        val addedPolygons: List<ParkingAreaPolygon>,
        val updatedPolygons: List<ParkingAreaPolygon>,
        val removedPolygons: List<ParkingAreaPolygon>
)
