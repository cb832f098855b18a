/*
 * Data-class implementation of PointOfInterest in which every property is var, so instances can
 * change after creation.
 */
package app.jalvorio

import app.actions2.GeoPoint
import dk.brarono.okstationskit.entities.StationFacility

data class PointOfInterestStation(
    override var id: String,
    override var name: String,
    override var type: PointOfInterestType,
    override var location: GeoPoint,
    override var facilities: List<StationFacility>,
    override var isClosestToOrigin: Boolean
) : PointOfInterest {
    /**
     * Matches on id alone, whereas the generated equals also compares name, type, location,
     * facilities and isClosestToOrigin.
     */
    override fun isSamePointOfInterest(pointOfInterest: PointOfInterest): Boolean {
        return id == pointOfInterest.id
    }
}
