package app.fake

import app.promise.actions.MultiActionPerformer
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransaction
import torsaria.flowcomponents.TransactionRequestComponentInterface
import torsaria.flowcomponents.TransactionRequestError
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * componentIndex comes from TransactionRequestComponentCreator and is 1 for the first instance
 * created.
 */
class TransactionRequestComponent(val componentIndex: Int) : Component(),
    TransactionRequestComponentInterface {
    override fun transaction(
        stationId: Int,
        pumpId: Int,
        paymentToken: String,
        paymentMethodID: String,
        paymentMethodType: PaymentMethodType,
        purchaseToken: String
    ): Promise<PaymentTransaction, TransactionRequestError, Unit> {
        val promise = Promise<PaymentTransaction, TransactionRequestError, Unit>()
        // The component passes itself so the performer can read componentIndex; the tokens and
        // pumpId are not forwarded.
        async(MultiActionPerformer(this, stationId, paymentMethodID, promise))
        return promise
    }
}
