/*
 * Errors from end-time validation; each carries the broken limit so the handler can describe it.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.handleable.exception.HandleableException
import java.util.Date
import torsaria.flowcomponents.station.pump.PaymentMethodType

sealed class ParkingTransactionEndTimeValidationError: HandleableException() {
    /**
     * Days and hours split the area cap, and the end time is the suggested latest one.
     */
    data class maxDurationExceededParkingArea(val maxAllowedDays: Int, val maxAllowedHours: Int, val maxAllowedEndTime: Date): ParkingTransactionEndTimeValidationError()
    /**
     * maxAllowedEndTime holds the time of the check, not a derived end.
     */
    data class maxPriceExceededPaymentMethod(val maxPrice: Double, val paymentMethodType: PaymentMethodType, val maxAllowedEndTime: Date): ParkingTransactionEndTimeValidationError()
    data class maxDurationExceededPaymentMethod(val maxAllowedDays: Int, val maxAllowedHours: Int, val maxAllowedEndTime: Date, val paymentMethodType: PaymentMethodType): ParkingTransactionEndTimeValidationError()
}
