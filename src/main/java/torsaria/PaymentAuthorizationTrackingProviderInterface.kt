/*
 * Declares the payment authorization analytics callbacks.
 */
package torsaria

import dk.brarono.componentkit2.Result
import torsaria.definitions.PaymentAuthorizationError
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProductSelection

/**
 * The app's analytics of payment authorizations, one call per product kind.
 */
interface PaymentAuthorizationTrackingProviderInterface {
    /**
     * Each call takes a Result holding either the chosen payment method type or the authorization
     * error, so one call reports success and failure alike; the wash call also takes the product
     * selection.
     */
    fun trackParkingPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>)
    fun trackPumpPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>)
    fun trackWashPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>, washProductSelection: WashProductSelection)
}
