/*
 * Declares the bounding-box contract that toRequest and EVChargingMapBoundingBox build on. It
 * covers a LatLngBounds with four corner coordinates, point and box containment, overlap tests and
 * scoring, and edge distances. It also defines padding that can be added and later removed.
 */
package dk.brarono.evchargingkit.entities

import com.google.android.gms.maps.model.LatLngBounds

interface EVChargingMapBoundingBoxProtocol {
    val mapRect: LatLngBounds

    val northEast: EVChargingMapCoordinate
    val northWest: EVChargingMapCoordinate
    val southEast: EVChargingMapCoordinate
    val southWest: EVChargingMapCoordinate

    fun center(): EVChargingMapCoordinate

    fun contains(coordinate: EVChargingMapCoordinate): Boolean
    fun contains(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Boolean

    fun intersects(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Boolean
    fun intersection(otherBoundingBox: EVChargingMapBoundingBoxProtocol): EVChargingMapBoundingBoxProtocol
    fun intersectionPercentage(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Double

    fun longitudeDistance(): Double
    fun latitudeDistance(): Double

    /**
     * Pairs with withoutPadding, which reverses the last padding applied.
     */
    fun withPadding(latitude: Double, longitude: Double): EVChargingMapBoundingBoxProtocol
    fun withoutPadding(): EVChargingMapBoundingBoxProtocol
}
