/*
 * Finds a single vehicle by registration number or by id, failing with a VehiclesLookupError.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle

interface VehiclesLookupInterface {
    fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit>
    fun vehicleWithId(id: String): Promise<Vehicle, VehiclesLookupError, Unit>
}
