/*
 * Failures of a charging-locations request. definedAPIError carries a numeric code and, being a
 * data class, compares by that code, while the other cases are singletons matched by identity.
 */
package dk.brarono.evchargingkit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingLocationsRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : EVChargingLocationsRequestError()
    object undefinedAPIError : EVChargingLocationsRequestError()
    object notModified : EVChargingLocationsRequestError()
    object decodingError : EVChargingLocationsRequestError()
    object undefined : EVChargingLocationsRequestError()
}
