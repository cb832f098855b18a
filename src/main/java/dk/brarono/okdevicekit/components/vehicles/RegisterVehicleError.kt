package dk.brarono.okdevicekit.components.vehicles

import dk.brarono.handleable.exception.HandleableException

/**
 * Errors which may occur while attempting to register a vehicle.
 */
sealed class RegisterVehicleError : HandleableException() {
    class unknown : RegisterVehicleError()
    class cannotAddVehicle : RegisterVehicleError()
    class updateNotPossible : RegisterVehicleError()
    class deletionNotPossible : RegisterVehicleError()
    class nonExistantPaymentMethod : RegisterVehicleError()
    class definedAPIError protected constructor() : RegisterVehicleError() {
        // All instances are considered equal; the code is always 0.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // The type check alone decides equality, and no fields are compared.
            return other is definedAPIError
        }

        /**
         * A constant hash agrees with equals, which treats every instance as equal, so a
         * hash-based set keeps at most one.
         */
        override fun hashCode(): Int = 0

        override fun toString(): String = "definedAPIError(code=0)"
    }
}
