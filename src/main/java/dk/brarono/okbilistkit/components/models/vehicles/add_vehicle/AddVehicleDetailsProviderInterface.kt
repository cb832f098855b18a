/*
 * Steps of the add-vehicle flow: setup, searching and addingVehicle return nothing, while
 * licensePlate, vehicleNotFound and vehicleDetails answer later through promises that can fail
 * with AddVehicleError.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddVehicleError

interface AddVehicleDetailsProviderInterface {
    fun setup()

    fun searching()

    fun addingVehicle()

    fun licensePlate(): Promise<String?, AddVehicleError?, Unit?>

    fun vehicleNotFound(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?>

    fun vehicleDetails(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?>
}
