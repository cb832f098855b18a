/*
 * Contract for a map place with an id, name, type, location and facilities. isClosestToOrigin is
 * the only settable property.
 */
package app.jalvorio

import app.actions2.GeoPoint
import dk.brarono.okstationskit.entities.StationFacility

interface PointOfInterest {
    val id: String
    val name: String
    val type: PointOfInterestType
    val location: GeoPoint
    var isClosestToOrigin: Boolean
    val facilities: List<StationFacility>
    fun isSamePointOfInterest(pointOfInterest: PointOfInterest): Boolean
}
