package location

import app.actions2.LatLngPoint
import com.google.android.gms.maps.model.LatLng

import dk.brarono.parkingkit.entities.VehicleLocationPoint

/**
 * Builds location points from coordinates that may be missing.
 */
object LocationFactory {
    /**
     * The point where a vehicle was parked, or null when either coordinate is missing.
     */
    fun createRoadsPoint(latitude: Double?, longitude: Double?): VehicleLocationPoint? =
        if (latitude != null && longitude != null) VehicleLocationPoint(latitude, longitude) else null

    /**
     * The point at the given coordinates, or null when either coordinate is missing.
     */
    fun createLatLngPoint(latitude: Double?, longitude: Double?): LatLngPoint? =
        if (latitude != null && longitude != null) LatLngPoint(latitude, longitude) else null

    /**
     * The map position at the given coordinates, or null when either coordinate is missing.
     */
    fun createLatLng(latitude: Double?, longitude: Double?): LatLng? =
        if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
}
