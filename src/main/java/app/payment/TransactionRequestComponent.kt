/*
 * Starts a payment-transaction request as an asynchronous job: transaction builds a
 * PaymentCardSupplier with this component and the request details, wraps it in async and returns
 * the typed promise.
 */
package app.payment

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Component.Supplier
import dk.brarono.componentkit2.Promise
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.definitions.PaymentTransaction
import torsaria.flowcomponents.TransactionRequestComponentInterface
import torsaria.flowcomponents.TransactionRequestError
import torsaria.flowcomponents.station.pump.PaymentMethodType

class TransactionRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface) : Component(), TransactionRequestComponentInterface {

    /**
     * Created from the creator with the flag false, unlike PumpRequestComponent, which passes
     * true.
     */
    @JvmField
    val apiComponent: APIDictionaryComponentInterface = apiCreator.create(false)

    override fun transaction(
        transactionId: Int,
        stationId: Int,
        paymentToken: String,
        paymentMethodID: String,
        paymentMethodType: PaymentMethodType,
        purchaseToken: String
    ): Promise<PaymentTransaction, TransactionRequestError, Unit> {
        // The payment method type is reduced to its raw value for GarnoLor and PaymentCard and to
        // null for MobilePay; the supplier receives stationId, paymentToken and transactionId in
        // that positional order.
        return async(PaymentCardSupplier(stationId,
            paymentToken,
            transactionId,
            when (paymentMethodType) {
                is PaymentMethodType.GarnoLor -> paymentMethodType.garnoLorType.rawValue
                is PaymentMethodType.PaymentCard -> paymentMethodType.paymentCardType.rawValue
                is PaymentMethodType.MobilePay -> null
            },
            this,
            paymentMethodID,
            purchaseToken) as Supplier<PaymentTransaction, TransactionRequestError, Unit>)
    }
}
