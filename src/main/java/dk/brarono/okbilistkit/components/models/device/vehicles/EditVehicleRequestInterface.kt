package dk.brarono.okbilistkit.components.models.device.vehicles

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle

/**
 * Implementations finish the promise with a DeleteVehicleResult or an EditVehicleError.
 */
interface EditVehicleRequestInterface {
    /**
     * Deletes a vehicle from the backend.
     *
     * @param vehicle vehicle that should be deleted.
     *
     * @return promise with the result of the deletion request.
     */
    fun deleteVehicle(vehicle: Vehicle): Promise<DeleteVehicleResult, EditVehicleError, Void>
}
