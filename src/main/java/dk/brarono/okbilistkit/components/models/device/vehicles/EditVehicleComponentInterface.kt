/*
 * Starts editing one vehicle, driving the given details view and telling the status component how
 * it ended.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import device.control.VehicleDetailsView
import dk.brarono.okdevicekit.entities.Vehicle

interface EditVehicleComponentInterface {
	fun editVehicleDetails(
		editVehicleDetailsProvider: VehicleDetailsView,
		editVehicleStatusComponent: EditVehicleStatusComponentInterface,
		vehicle: Vehicle
	)
}
