/*
 * Contract for registering a vehicle search result against a device id, answered through a
 * promise.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.Promise

interface AddVehicleRequestInterface {
    fun addVehicle(deviceId: String, vehicle: VehicleSearchResult): Promise<AddVehicleResponse, AddVehicleRequestError?, Void?>
}
