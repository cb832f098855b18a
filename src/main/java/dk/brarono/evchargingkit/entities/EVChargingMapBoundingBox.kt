/*
 * Wraps a Google Maps LatLngBounds as a map bounding box and derives corners, center, containment,
 * overlap and size measures from it. Corner getters reread mapRect on each access. Padding
 * operations return copies instead of changing the box. intersectionPercentage chains intersects,
 * intersection and the two distance methods to score how much two boxes overlap.
 */
package dk.brarono.evchargingkit.entities

import app.geo.MercatorProjection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class EVChargingMapBoundingBox(
    override val mapRect: LatLngBounds,
    val padding: Pair<Double, Double>? = null
) : EVChargingMapBoundingBoxProtocol {
    override val northEast: EVChargingMapCoordinate
        get() = EVChargingMapCoordinate(mapRect.northeast.latitude, mapRect.northeast.longitude)
    override val northWest: EVChargingMapCoordinate
        get() = EVChargingMapCoordinate(mapRect.northeast.latitude, mapRect.southwest.longitude)
    override val southEast: EVChargingMapCoordinate
        get() = EVChargingMapCoordinate(mapRect.southwest.latitude, mapRect.northeast.longitude)
    override val southWest: EVChargingMapCoordinate
        get() = EVChargingMapCoordinate(mapRect.southwest.latitude, mapRect.southwest.longitude)

    /**
     * For longitude, a box crossing the antimeridian adds 360 to its east edge before averaging. A
     * box from 170 to -170 therefore centers at (-170 + 360 + 170) / 2 = 180, not 0.
     */
    override fun center(): EVChargingMapCoordinate {
        val loLat = (southWest.latitude + northEast.latitude) / 2f

        // A box crossing the antimeridian has its east edge west of its west edge
        val loLng = if (southWest.longitude <= northEast.longitude) {
            (northEast.longitude + southWest.longitude) / 2.0f
        } else {
            (northEast.longitude + 360.0f + southWest.longitude) / 2.0f
        }
        return EVChargingMapCoordinate(loLat, loLng)
    }

    /**
     * The southeast and northwest corners reuse the same edges, so the eight checks reduce to
     * sw.lat < lat < ne.lat and sw.lng < lng < ne.lng. The checks are strict: in (0,0)-(10,10),
     * the point (5,5) is inside but (0,5) on the south edge is not.
     */
    override fun contains(coordinate: EVChargingMapCoordinate): Boolean {
        val south = southWest.latitude < coordinate.latitude
        val west = southWest.longitude < coordinate.longitude
        val north = southEast.latitude < coordinate.latitude
        val east = southEast.longitude > coordinate.longitude

        val south2 = northEast.latitude > coordinate.latitude
        val west2 = northEast.longitude > coordinate.longitude
        val north2 = northWest.latitude > coordinate.latitude
        val east2 = northWest.longitude < coordinate.longitude

        return (south && west) && (north && east) && (south2 && west2) && (north2 && east2)
    }

    /**
     * Counts the other box as inside when both its northeast and southwest corners lie in this
     * box's LatLngBounds.
     */
    override fun contains(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Boolean {
        return mapRect.contains(otherBoundingBox.mapRect.northeast) && mapRect.contains(
            otherBoundingBox.mapRect.southwest
        )
    }

    /**
     * A nested box is returned as the same instance. Otherwise the result takes the lower north
     * edge, the higher south edge, the smaller east edge and the larger west edge, with no
     * padding. So (0,0)-(10,10) with (5,5)-(15,15) gives (5,5)-(10,10). The boxes must overlap, as
     * intersectionPercentage checks first.
     */
    override fun intersection(otherBoundingBox: EVChargingMapBoundingBoxProtocol): EVChargingMapBoundingBoxProtocol {
        if (this.contains(otherBoundingBox)) {
            return otherBoundingBox
        }
        if (otherBoundingBox.contains(this)) {
            return this
        }

        val topLeft = if (this.northWest.latitude > otherBoundingBox.northWest.latitude) {
            otherBoundingBox.northWest
        } else {
            this.northWest
        }
        val bottomLeft = if (this.southWest.latitude < otherBoundingBox.southWest.latitude) {
            otherBoundingBox.southWest
        } else {
            this.southWest
        }
        val bottomRight = if (this.southEast.longitude > otherBoundingBox.southEast.longitude) {
            otherBoundingBox.southEast
        } else {
            this.southEast
        }

        val northWest = if (this.southWest.longitude < otherBoundingBox.southWest.longitude) {
            otherBoundingBox.southWest
        } else {
            this.southWest
        }

        val mapRect = LatLngBounds(
            LatLng(bottomLeft.latitude, northWest.longitude),
            LatLng(topLeft.latitude, bottomRight.longitude),
        )
        return EVChargingMapBoundingBox(mapRect)
    }

    /**
     * Divides the intersection's area by the mean of both areas and multiplies by 100, each area
     * being longitudeDistance times latitudeDistance. Equal boxes sharing half their area give 50,
     * and identical boxes give 100. Disjoint boxes return 0 before any area is computed.
     */
    override fun intersectionPercentage(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Double {
        if (!this.intersects(otherBoundingBox)) return 0.0
        val intersectionBoundingBox = this.intersection(otherBoundingBox)
        val intersectionArea = intersectionBoundingBox.longitudeDistance() * intersectionBoundingBox.latitudeDistance()
        val ownArea = this.longitudeDistance() * this.latitudeDistance()
        val otherArea = otherBoundingBox.longitudeDistance() * otherBoundingBox.latitudeDistance()
        val meanArea = ((ownArea + otherArea) / 2.0)
        return (intersectionArea / meanArea) * 100
    }

    /**
     * True when either box's northeast or southwest corner lies in the other's LatLngBounds.
     */
    override fun intersects(otherBoundingBox: EVChargingMapBoundingBoxProtocol): Boolean {
        return (mapRect.contains(otherBoundingBox.mapRect.northeast) || mapRect.contains(
            otherBoundingBox.mapRect.southwest
        ) ||
                otherBoundingBox.mapRect.contains(mapRect.northeast) || otherBoundingBox.mapRect.contains(
            mapRect.southwest
        ))
    }

    /**
     * Measures the west edge, northwest to southwest, in meters with Location.distanceTo. It
     * returns MercatorProjection's worldSize for that distance and 1, not the meters.
     */
    override fun latitudeDistance(): Double {
        val aLat = this.northWest.latitude
        val aLng = this.northWest.longitude

        val bLat = this.southWest.latitude
        val bLng = this.northWest.longitude

        val pointA = android.location.Location("point a")
        pointA.latitude = aLat
        pointA.longitude = aLng

        val pointB = android.location.Location("point b")
        pointB.latitude = bLat
        pointB.longitude = bLng

        val distanceInMeters = pointA.distanceTo(pointB)

        val mapK = MercatorProjection(distanceInMeters.toDouble(), 1)
        return mapK.worldSize
    }

    /**
     * Like latitudeDistance, but along the north edge from the northwest to the northeast corner.
     */
    override fun longitudeDistance(): Double {
        val aLat = this.northWest.latitude
        val aLng = this.northWest.longitude

        val bLat = this.northWest.latitude
        val bLng = this.northEast.longitude

        val pointA = android.location.Location("point a")
        pointA.latitude = aLat
        pointA.longitude = aLng

        val pointB = android.location.Location("point b")
        pointB.latitude = bLat
        pointB.longitude = bLng

        val distanceInMeters = pointA.distanceTo(pointB)
        val mapK = MercatorProjection(distanceInMeters.toDouble(), 1)
        return mapK.worldSize
    }

    /**
     * Moves each edge outward by the given degrees, so (0,0)-(10,10) padded by (1, 2) becomes
     * (-1,-2)-(11,12). The stored padding is replaced, not summed, so after two calls
     * withoutPadding removes only the second amount.
     */
    override fun withPadding(latitude: Double, longitude: Double): EVChargingMapBoundingBoxProtocol {
        val newNE = LatLng(
            mapRect.northeast.latitude + latitude,
            mapRect.northeast.longitude + longitude,
        )
        val newSW = LatLng(
            mapRect.southwest.latitude - latitude,
            mapRect.southwest.longitude - longitude,
        )
        val newMapRect = LatLngBounds(newSW, newNE)

        return copy(
            mapRect = newMapRect,
            padding = Pair(latitude, longitude)
        )
    }

    /**
     * Subtracts the stored padding from every edge and clears it. A box without padding comes back
     * as the same instance.
     */
    override fun withoutPadding(): EVChargingMapBoundingBoxProtocol {
        if (padding == null) return this

        val newNE = LatLng(
            mapRect.northeast.latitude - padding.first,
            mapRect.northeast.longitude - padding.second,
        )
        val newSW = LatLng(
            mapRect.southwest.latitude + padding.first,
            mapRect.southwest.longitude + padding.second,
        )
        val newMapRect = LatLngBounds(newSW, newNE)

        return copy(
            mapRect = newMapRect,
            padding = null
        )
    }

    companion object
}
