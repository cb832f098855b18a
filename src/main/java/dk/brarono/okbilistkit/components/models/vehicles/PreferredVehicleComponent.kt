/*
 * Keeps the id of the preferred vehicle in PreferenceStore and resolves it against the list from
 * vehiclesComponent. Reads, writes and observer changes all run inside async blocks. Each observer
 * is a promise kept by ObserverKey. It is notified once on registration with the current match or
 * null, and again with each vehicle passed to setPreferredVehicle.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import preferences.PreferenceStore
import java.util.WeakHashMap

class PreferredVehicleComponent(
        private val vehiclesComponent: VehiclesComponentInterface,
        private val cacheKeyProvider: PreferredVehicleCacheKeyProviderInterface
) : Component(), PreferredVehicleComponentInterface {

    /**
     * Weak keys let an entry vanish once its ObserverKey is no longer referenced elsewhere. This
     * means stopObservingPreferredVehicle is not the only way entries leave.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, PreferredVehicleError, Vehicle>>()

    private fun notifyObservers(vehicle: Vehicle) {
        for (key in observers.keys) {
            observers[key]?.notify(vehicle)
        }
    }

    override fun observePreferredVehicle(key: ObserverKey): Promise<Void, PreferredVehicleError, Vehicle> {
        val promise = Promise<Void, PreferredVehicleError, Vehicle>()
        async {
            observers.put(key, promise)
            val vehicleId = PreferenceStore.getString(cacheKeyProvider.preferredVehicleCacheKey(), null)
            if (vehicleId == null) promise.notify(null)
            else {
                // Blocks until the vehicle list resolves. A missing list gives null, as does a
                // stored id that matches no vehicle in the list.
                val vehicles = vehiclesComponent.vehicles().waitForResult().value
                if (vehicles == null) promise.notify(null)
                else {
                    val vehicle = vehicles.find { it.id == vehicleId }
                    vehicle?.let { promise.notify(vehicle) } ?: promise.notify(null)
                }
            }
        }
        return promise
    }

    override fun preferredVehicle(): Promise<Vehicle, PreferredVehicleError, Unit> {
        return async { _ ->
            val vehicleId = PreferenceStore.getString(cacheKeyProvider.preferredVehicleCacheKey(), null)
            // All three failures end as the same preferredVehicleError: no stored id, no vehicle
            // list, or no vehicle with that id.
            if (vehicleId == null) error(PreferredVehicleError.preferredVehicleError())
            else {
                val vehicles = vehiclesComponent.vehicles().waitForResult().value
                        ?: return@async error(PreferredVehicleError.preferredVehicleError())
                val vehicle = vehicles.find { it.id == vehicleId } ?: return@async error(PreferredVehicleError.preferredVehicleError())
                return@async success(vehicle)
            }
        }
    }

    override fun setPreferredVehicle(vehicle: Vehicle) {
        async {
            // The store receives only vehicle.id, while observers get the full vehicle object that was
            // passed in.
            PreferenceStore.putString(cacheKeyProvider.preferredVehicleCacheKey(), vehicle.id)
            notifyObservers(vehicle)
        }
    }

    override fun stopObservingPreferredVehicle(key: ObserverKey) {
        async { observers.remove(key) }
    }
}
