package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.transaction.flow.PaymentMethodTransactionDataUpdateComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData

/**
 * Keeps an ØK card's balance as the last completed purchase left it: the remaining amount and
 * number, and whether anything is left, that the purchase's receipt data carries.
 */
class PaymentMethodTransactionDataUpdateComponent(
    private val registeredPaymentMethod: RegisteredPaymentMethodComponentInterface
) : Component(), PaymentMethodTransactionDataUpdateComponentInterface {

    override fun handleCompleted(paymentTransaction: PaymentTransaction) {
        async { runHandleCompleted(paymentTransaction, this) }
    }

    companion object {
        /**
         * Blocks on the payment method lookup and update, so it runs inside async.
         */
        @JvmStatic
        fun runHandleCompleted(paymentTransaction: PaymentTransaction, component: PaymentMethodTransactionDataUpdateComponent) {
            val completed = paymentTransaction as? PaymentTransaction.completed ?: return
            val data = completed.transactionData as? PaymentTransactionData.ProductPaymentTransactionData ?: return
            val card = component.registeredPaymentMethod.paymentMethodWithId(completed.paymentMethodID)
                .waitForResult().value as? GarnoLor ?: return
            component.registeredPaymentMethod.update(
                card.copy(
                    remainingAmount = data.cardRemainingAmount,
                    remainingNumber = data.cardRemainingNumber,
                    isNoBalanceRemaining = data.noBalanceRemaining
                )
            ).waitForResult()
        }
    }
}
