/*
 * Sealed family of handleable exceptions for outcomes that block a parking start after a price
 * check, so callers can match every case exhaustively with when.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

sealed class ParkingStartPriceValidationError: HandleableException() {
    class incompleteJob: ParkingStartPriceValidationError()
    class invalidParkingPrice: ParkingStartPriceValidationError()
    data class parkingPriceChanged(val newPrice: ParkingPrice): ParkingStartPriceValidationError()
    /**
     * Wraps the underlying request error rather than replacing it.
     */
    data class priceAPIError(val error: ParkingRequestError): ParkingStartPriceValidationError()
}
