/*
 * Failure cases for managing registered payment methods. Each fixed case is a plain class, so
 * callers match it by type. definedAPIError carries a server code and compares by it.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class RegisteredPaymentMethodError : HandleableException() {
    class unknown : RegisteredPaymentMethodError()
    class cannotAddPaymentMethod : RegisteredPaymentMethodError()
    class updateNotPossible : RegisteredPaymentMethodError()
    class deletionNotPossible : RegisteredPaymentMethodError()
    class nonExistantPaymentMethod : RegisteredPaymentMethodError()
    /**
     * Equal exactly when the codes match, and the hash is the code itself, so instances with the
     * same code behave as one key in sets and maps.
     */
    class definedAPIError(val code: Int) : RegisteredPaymentMethodError() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is definedAPIError) return false

            return code == other.code
        }

        override fun hashCode(): Int {
            return code
        }

        override fun toString(): String {
            return "definedAPIError(code=$code)"
        }
    }
}
