/*
 * Notified with a Device when a vehicle is added; completes with Void or AddVehicleError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddVehicleError

interface VehicleAddedListener {
    fun addedVehicle(device: Device) : Promise<Void, AddVehicleError, Unit>
}
