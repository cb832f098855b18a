/*
 * Error cases for adding a vehicle. Some cases are fixed singletons. Others carry data: the
 * licence plate for a new search, or a server code, and each compares by that value.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class AddVehicleError : HandleableException() {
    /**
     * unknown, cancelled and vehicleNotFound are objects, so each has a single instance and
     * compares by identity.
     */
    object unknown : AddVehicleError()
    object cancelled : AddVehicleError()
    object vehicleNotFound : AddVehicleError()
    /**
     * Holds the plate to search with again. Two instances are equal exactly when their plates
     * match, and the hash is the plate's own hash, so equal instances hash alike.
     */
    class cancelCurrentVehicleCreationAndSearchAgain(val licensePlate: String) : AddVehicleError() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is cancelCurrentVehicleCreationAndSearchAgain) return false

            if (licensePlate != other.licensePlate) return false

            return true
        }

        override fun hashCode(): Int {
            return licensePlate.hashCode()
        }

        override fun toString(): String {
            return "cancelCurrentVehicleCreationAndSearchAgain(licensePlate=$licensePlate)"
        }
    }
    /**
     * Equal exactly when the codes match, and the hash is the code itself, so definedApiError(404)
     * equals and hashes like any other definedApiError(404).
     */
    class definedApiError(val code: Int) :
        AddVehicleError() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is definedApiError) return false

            return code == other.code
        }

        override fun hashCode(): Int {
            return code
        }

        override fun toString(): String {
            return "definedApiError(code=$code)"
        }
    }
}
