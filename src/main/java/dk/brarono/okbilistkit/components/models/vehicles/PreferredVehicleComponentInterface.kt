package dk.brarono.okbilistkit.components.models.vehicles

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle

/**
 * Allow implementers to get and manage the user's Vehicle that has been chosen as preferred
 */
interface PreferredVehicleComponentInterface {

    /**
     * Get the user selected preferred vehicle.
     * @return error is PreferredVehicleError.preferredVehicleError
     */
    fun preferredVehicle(): Promise<Vehicle, PreferredVehicleError, Unit>

    /**
     * Observe the user selected preferred vehicle. The promise will be notified every time a change occurs.
     * @param key ObserverKey to hold the reference of the promise
     * @return notifies with Vehicle or null if the preferred value has not been set
     */
    fun observePreferredVehicle(key: ObserverKey): Promise<Void, PreferredVehicleError, Vehicle>

    /**
     * Stop observing the user selected preferred vehicle.
     * @param key ObserverKey to remove the observing promise
     */
    fun stopObservingPreferredVehicle(key: ObserverKey)

    /**
     * Makes vehicle the preferred one and notifies every registered observer with it.
     */
    fun setPreferredVehicle(vehicle: Vehicle)

}
