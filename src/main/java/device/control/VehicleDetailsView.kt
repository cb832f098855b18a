package device.control

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle

/**
 * The screen that shows one vehicle and its removal.
 */
interface VehicleDetailsView {
    fun vehicleDetails(vehicle: Vehicle, vehicleHasVelteTecSubscription: Boolean): Promise<VehicleDetailsState, Exception, Unit>
    fun loadingState()
    fun successState()
    fun errorState()
    fun deleteSuccessState()
    fun deleteErrorState()
}
