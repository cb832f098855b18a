/*
 * Declares the vehicle operations plus the lookups inherited from VehiclesLookupInterface. The
 * observe methods put the observed type (Boolean, List<Vehicle>) in the third type parameter,
 * where the one-shot reads put it in the first.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.VehicleError

interface VehiclesComponentInterface : VehiclesLookupInterface {
    fun observeUndercarriageRinse(observerKey: ObserverKey): Promise<Unit, VehicleError, Boolean>
    fun observeVehicles(observerKey: ObserverKey): Promise<Unit, VehicleError, List<Vehicle>>
    fun setUndercarriageRinse(enabled: Boolean): Promise<Boolean, VehicleError, Unit>
    fun stopObservingVehicles(key: ObserverKey)
    fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit>
    fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit>
}
