/*
 * Contract for reporting that a vehicle was added for a device, settling with no value or an
 * AddVehicleError.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddVehicleError

interface AddedVehicleProtocol {
    fun addedVehicle(device: Device): Promise<Void, AddVehicleError, Unit>
}
