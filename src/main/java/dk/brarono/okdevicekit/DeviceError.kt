package dk.brarono.okdevicekit

import dk.brarono.handleable.exception.HandleableException

/**
 * Device errors.
 */
sealed class DeviceError: HandleableException() {

    /**
     * Unknown error was encountered
     */
    class unknown: DeviceError()

    /**
     * Device is invalid
     */
    data class invalidDevice(
        /**
         * Error code
         */
        val code: Int
    ): DeviceError()

    /**
     * Failure that carries an API error code, kept apart from invalidDevice.
     */
    data class definedApiError(
        /**
         * Error code
         */
        val code: Int
    ): DeviceError()

    /**
     * Wraps a DeviceRegistrationError so registration failures also surface as DeviceError.
     */
    data class registrationError(
        val error: DeviceRegistrationError
    ): DeviceError()
}
