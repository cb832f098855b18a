/*
 * Entry point for the add-vehicle flow. The caller supplies the details provider and the status
 * listener, and receives the added vehicle.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle

interface AddVehicleComponentInterface {
    fun addVehicle(addVehicleDetailsProvider:AddVehicleDetailsProviderInterface, addVehicleStatusComponent:AddVehicleStatusComponentInterface) : Promise<Vehicle, Exception, Unit>
}
