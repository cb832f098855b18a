/*
 * Request-level failures of charging-station calls, which EVChargingStationsError.apiError wraps.
 * equals in the base class checks that both values are the same case and, for definedAPIError,
 * that the codes match.
 */
package dk.brarono.evchargingkit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingStationsRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : EVChargingStationsRequestError()
    object undefinedAPIError : EVChargingStationsRequestError()
    object notModified : EVChargingStationsRequestError()
    object malmformedResponseBody : EVChargingStationsRequestError()
    object decodingError : EVChargingStationsRequestError()
    object missingAuth : EVChargingStationsRequestError()
    object undefined : EVChargingStationsRequestError()
    override fun equals(other: Any?): Boolean {
        /**
         * For other types this falls back to identity equality, so the result is false.
         */
        if (other !is EVChargingStationsRequestError) return super.equals(other)
        return when(this) {
            is definedAPIError -> other is definedAPIError && code == other.code
            is undefinedAPIError -> other is undefinedAPIError
            is notModified -> other is notModified
            is malmformedResponseBody -> other is malmformedResponseBody
            is decodingError -> other is decodingError
            is missingAuth -> other is missingAuth
            is undefined -> other is undefined
        }
    }

    /**
     * Each singleton case hashes to its own class, which agrees with equals for those cases.
     */
    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
