/*
 * Reads and changes go through promises that carry a result. Each observation is tied to an
 * ObserverKey. Its promise's progress type carries the values, a Boolean or a vehicle list, and
 * its result is Unit. stopObservingVehicles takes the same key as observeVehicles.
 */
package device.control

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.VehicleError

/**
 * The device's vehicles and its undercarriage rinse setting, read, changed and observed.
 */
interface VehicleObservableComponent {
    fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit>
    fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit>
    fun setUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit>
    fun observeUndercarriageRinse(key: ObserverKey): Promise<Unit, VehicleError, Boolean>
    fun observeVehicles(key: ObserverKey): Promise<Unit, VehicleError, List<Vehicle>>
    fun stopObservingVehicles(key: ObserverKey)
}
