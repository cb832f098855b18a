package dk.brarono.okdevicekit

import dk.brarono.handleable.exception.HandleableException

/**
 * Errors specific to device registration action.
 */
sealed class DeviceRegistrationError: HandleableException() {

    /**
     * Unknown error was encountered
     */
    object unknown: DeviceRegistrationError()

    /**
     * The app id is already in use
     */
    data class appIdAlreadyUsed(
        /**
         * Error code
         */
        val code: Int
    ): DeviceRegistrationError()
}
