package unnamed

import app.actions2.GeoPoint
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * The camera bounds the find map zooms to: the user with the nearest locations, or the user with
 * one selected location above the info card.
 */
object MapBounds {

    /** How many of the nearest locations the map shows around the user. */
    private const val CLOSEST_LOCATIONS = 3

    /** The nearest locations to the user, nearest first. */
    fun closestLocations(userLocation: GeoPoint, locations: List<GeoPoint>): List<GeoPoint> =
        locations.sortedBy { it.distanceTo(userLocation).meters }.take(CLOSEST_LOCATIONS)

    /**
     * Bounds holding the locations with the user in their middle: each location is also mirrored
     * through the user's position.
     */
    fun boundsIncluding(userLocation: GeoPoint, locations: List<GeoPoint>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        builder.include(LatLng(userLocation.latitude, userLocation.longitude))
        for (location in locations) {
            builder.include(LatLng(location.latitude, location.longitude))
            builder.include(
                LatLng(
                    2 * userLocation.latitude - location.latitude,
                    2 * userLocation.longitude - location.longitude
                )
            )
        }
        return builder.build()
    }

    /**
     * Bounds holding the user and the location, stretched south by the share of the map that a
     * card of cardHeight covers (mapHeight in the same unit), so both stay visible above it.
     */
    fun boundsForUserAndLocation(userLocation: GeoPoint, location: GeoPoint, cardHeight: Double, mapHeight: Double): LatLngBounds {
        val north = maxOf(userLocation.latitude, location.latitude)
        val south = minOf(userLocation.latitude, location.latitude)
        val builder = LatLngBounds.Builder()
        builder.include(LatLng(userLocation.latitude, userLocation.longitude))
        builder.include(LatLng(location.latitude, location.longitude))
        if (cardHeight > 0.0 && mapHeight > cardHeight) {
            // The visible part above the card must hold the span north..south.
            val span = (north - south) * mapHeight / (mapHeight - cardHeight)
            builder.include(LatLng(north - span, location.longitude))
        }
        return builder.build()
    }
}
