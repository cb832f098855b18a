/*
 * Contract for searching by device id and licence plate, giving the found vehicle or an
 * AddVehicleError.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddVehicleError

interface AddVehicleSearchRequestInterface {
    fun searchVehicle(
        deviceId: String,
        licensePlate: String
    ): Promise<AddVehicleSearchResult, AddVehicleError, Void>
}
