/*
 * Error cases for a request to add a favourite location, thrown as HandleableException subtypes so
 * callers can tell a generic failure from one that carries a server code.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class AddFavoriteLocationRequestError : HandleableException() {
    /**
     * A singleton, so any check against unknown matches the one shared instance.
     */
    object unknown : AddFavoriteLocationRequestError()
    /**
     * Carries the server's code. All instances compare equal and share hash 0, whatever the code.
     */
    class definedApiError(code: Int) : AddFavoriteLocationRequestError() {
        /**
         * The class declares no field of its own, so this assigns the code property it inherits
         * from HandleableException.
         */
        init {
            this.code = code
        }
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is definedApiError) return false
            return true
        }
        override fun hashCode(): Int {
            return 0
        }
        override fun toString(): String {
            return "definedApiError(code=0)"
        }
    }
}
