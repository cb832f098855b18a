package dk.brarono.okbilistkit.components.models.device.vehicles

import dk.brarono.handleable.exception.HandleableException

/**
 * Errors that can be throw in [EditVehicleRequestInterface].
 *
 */
sealed class EditVehicleError : HandleableException() {
    /**
     * Error with a message defined by the API.
     *
     * @property code The specific error code from the api. Keep in mind that not all decoded error
     * messages may be handled.
     */
    data class definedApiError(val code: Int) : EditVehicleError()

    /**
     * An unknown error.
     *
     */
    class unknown : EditVehicleError()

    /**
     * Error when user cancelled dialog.
     *
     */
    object cancelled : EditVehicleError()
}
