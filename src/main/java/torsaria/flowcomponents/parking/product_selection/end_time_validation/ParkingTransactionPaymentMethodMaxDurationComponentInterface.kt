/*
 * Per-payment-method limits: a maximum price for price-capped methods and a maximum duration in
 * minutes for duration-capped ones.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface ParkingTransactionPaymentMethodMaxDurationComponentInterface {
    fun maxPriceFor(paymentMethodType: PaymentMethodType): Promise<Double, ParkingTransactionPaymentMethodMaxDurationError, Unit>
    fun maxDurationFor(paymentMethodType: PaymentMethodType): Promise<Int, ParkingTransactionPaymentMethodMaxDurationError, Unit>
}
