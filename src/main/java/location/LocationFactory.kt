package location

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
}
