/*
 * Errors of a charging start request. Besides the kinds it shares with other requests, it can
 * demand a reservation and carry its details, or report a price problem together with the EVPrice
 * concerned.
 */
package torsaria.flowcomponents.ev.requests

import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingStartRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : EVChargingStartRequestError()

    class malformedResponseBody : EVChargingStartRequestError()

    class reservationRequired(val error: EVChargingStartReservationError) : EVChargingStartRequestError()

    class priceError(val price: EVPrice) : EVChargingStartRequestError()

    class decodingError : EVChargingStartRequestError()

    class undefined : EVChargingStartRequestError()
}
