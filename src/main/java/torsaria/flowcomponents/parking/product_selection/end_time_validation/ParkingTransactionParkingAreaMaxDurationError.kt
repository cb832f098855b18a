/*
 * Failure cases for the area duration lookup; the validator treats any missing value as no limit.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingTransactionParkingAreaMaxDurationError: HandleableException() {
    class unknown: ParkingTransactionParkingAreaMaxDurationError()
    class noLimit: ParkingTransactionParkingAreaMaxDurationError()
}
