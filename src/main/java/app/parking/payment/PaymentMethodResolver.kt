package app.parking.payment

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Finds the kind of payment method a stored token belongs to.
 */
interface PaymentMethodResolver {
    fun resolvePaymentMethod(paymentMethodToken: String): Promise<PaymentMethodType, Exception, Unit>
}
