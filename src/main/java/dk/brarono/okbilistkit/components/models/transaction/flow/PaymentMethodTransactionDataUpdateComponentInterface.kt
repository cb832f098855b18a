package dk.brarono.okbilistkit.components.models.transaction.flow

import torsaria.definitions.PaymentTransaction

/**
 * Component that handles completed payment transactions.
 * The component should handle the [PaymentTransaction] to start its updating sequence.
 */
interface PaymentMethodTransactionDataUpdateComponentInterface {

    /**
     * Notifies the component that a new [paymentTransaction] has completed
     * and now needs to be handled by this component.
     */
    fun handleCompleted(paymentTransaction: PaymentTransaction)
}
