package app.fake

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import logging.Logger2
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
        // The tokens and pumpId are not used; stationId picks the product.
        async {
            // The request count is the component's index, so the outcome depends on which
            // instance the creator made: the fake transaction is only available on the second.
            val requestsMade = componentIndex
            if (requestsMade == 2) {
                Logger2.log("[FakeTransactionRequestComponent] [transaction] [available] requests made = $requestsMade")
                // 0 yields a completed fuel transaction of "271,30" with "28,53", 1 a completed
                // wash of "99,00", both in DKK, and any other value yields unavailable. Amounts
                // and the timestamp are fixed strings.
                when (stationId) {
                    0 -> promise.returnValue(PaymentTransaction.completed(PaymentTransactionData.ProductPaymentTransactionData("271,30",
                            "28,53", PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel, null, "14. Mar 13.28", "DKK", "", "", false, "", ""), paymentMethodID))
                    1 -> promise.returnValue(PaymentTransaction.completed(PaymentTransactionData.ProductPaymentTransactionData("99,00",
                            "", PaymentTransactionData.ProductPaymentTransactionData.ProductType.wash, null, "14. Mar 13.28", "DKK", "", "", false, "", ""), paymentMethodID))
                    else -> promise.returnValue(PaymentTransaction.unavailable)
                }
            } else {
                Logger2.log("[FakeTransactionRequestComponent] [transaction] [unavailable] requests made = $requestsMade")
                promise.returnValue(PaymentTransaction.unavailable)
            }
        }
        return promise
    }
}
