/*
 * Errors of charging requests: an API error with its numeric code, a malformed response body, a
 * decoding failure, or an unclassified error.
 */
package torsaria.flowcomponents.ev.requests

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : EVChargingRequestError()

    class malformedResponseBody : EVChargingRequestError()

    class decodingError : EVChargingRequestError()

    class undefined : EVChargingRequestError()
}
