/*
 * Failure cases for payment-method limit lookups; the validator skips the check on any missing
 * value.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingTransactionPaymentMethodMaxDurationError: HandleableException() {
    class unknown: ParkingTransactionPaymentMethodMaxDurationError()
    class noLimit: ParkingTransactionPaymentMethodMaxDurationError()
}
