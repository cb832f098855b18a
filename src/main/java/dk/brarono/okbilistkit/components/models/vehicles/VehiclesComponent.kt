/*
 * Wraps the vehicle service provider. Rinse, observe and list calls are passed straight through to
 * it, while the class adds lookups by registration number or id that run over the provider's
 * vehicle list. Constructing an instance runs the wash-setting migration first, so that work is
 * done before any call can be forwarded.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.VehicleError
import device.control.VehicleObservableComponent

class VehiclesComponent(vehiclesWashSettingMigrationComponent: VehiclesWashSetiingMigrationComponentInterface, private val vehiclesServiceProvider: VehicleObservableComponent) : Component(), VehiclesComponentInterface {
    init {
        // Runs synchronously inside construction, once per instance.
        vehiclesWashSettingMigrationComponent.migrateVehiclesIfNecessary()
    }

    override fun observeUndercarriageRinse(observerKey: ObserverKey): Promise<Unit, VehicleError, Boolean> {
        return vehiclesServiceProvider.observeUndercarriageRinse(observerKey)
    }

    override fun observeVehicles(observerKey: ObserverKey): Promise<Unit, VehicleError, List<Vehicle>> {
        return vehiclesServiceProvider.observeVehicles(observerKey)
    }

    override fun setUndercarriageRinse(enabled: Boolean): Promise<Boolean, VehicleError, Unit> {
        return vehiclesServiceProvider.setUndercarriageRinse(enabled)
    }

    override fun stopObservingVehicles(key: ObserverKey) {
        return vehiclesServiceProvider.stopObservingVehicles(key)
    }

    override fun undercarriageRinse(): Promise<Boolean, VehicleError, Unit> {
        return vehiclesServiceProvider.undercarriageRinse()
    }

    /**
     * Inside async it blocks on the provider's full list. A result with no value gives noVehicles,
     * while an empty or non-matching list gives notFound. Matching is exact string equality, so
     * "AB12345" does not match "ab 12345".
     */
    override fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit> {
        return async { _ ->
            val vehicles = vehiclesServiceProvider.vehicles().waitForResult().value
                    ?: return@async error(VehiclesLookupError.noVehicles)

            // If two vehicles share a plate, the first in list order is returned.
            vehicles.firstOrNull { it.registrationNumber == registrationNumber }?.let { success(it) } ?: error(VehiclesLookupError.notFound)
        }
    }

    /**
     * Same flow as vehicleWith, matching on id. A missing list and a missing match are again kept
     * apart.
     */
    override fun vehicleWithId(id: String): Promise<Vehicle, VehiclesLookupError, Unit> {
        return async { _ ->
            val vehicles = vehiclesServiceProvider.vehicles().waitForResult().value
                    ?: return@async error(VehiclesLookupError.noVehicles)

            vehicles.firstOrNull { it.id == id }?.let { success(it) } ?: error(VehiclesLookupError.notFound)
        }
    }

    override fun vehicles(): Promise<List<Vehicle>, VehicleError, Unit> = vehiclesServiceProvider.vehicles()
}
