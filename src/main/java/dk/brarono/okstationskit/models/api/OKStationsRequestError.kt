/*
 * Sealed set of failures a stations fetch can report; only definedAPIError carries a numeric code.
 */
package dk.brarono.okstationskit.models.api

import dk.brarono.handleable.exception.HandleableException

sealed class OKStationsRequestError : HandleableException() {
    class definedAPIError(val code: Int) : OKStationsRequestError()
    object notModified : OKStationsRequestError()
    object decodingError : OKStationsRequestError()
    object undefined : OKStationsRequestError()
}
