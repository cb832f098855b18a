/*
 * Errors that addVehicle can report. The class is sealed, so a when over it can cover unknown, the
 * duplicate plate and definedApiError exhaustively.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.handleable.exception.HandleableException

sealed class AddVehicleRequestError : HandleableException() {
    class unknown : AddVehicleRequestError()
    class vehicleWithSameLicensePlateAlreadyAdded : AddVehicleRequestError()
    /**
     * This is a data class, so two instances with the same code compare equal.
     */
    data class definedApiError(val code: Int) : AddVehicleRequestError()
}
