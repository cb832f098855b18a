package device.control

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import dk.brarono.okdevicekit.entities.errors.VehicleError

/**
 * The device's vehicles and undercarriage rinse setting as the device back end keeps them. A
 * device returned by a vehicle request is handed in through addedVehicle, so it is stored and its
 * observers told.
 */
interface VehicleComponentApi {
    fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit>
    fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit>
    fun setUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit>
    fun addedVehicle(device: Device): Promise<Void, AddVehicleError, Unit>
}
