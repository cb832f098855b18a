/*
 * handleSuccessfulPull queues supplyAgreements. supplyAgreements reads the OK card switch, nested
 * in the payment method feature state, at that moment. Depending on the switch, it either passes
 * the pulled agreements through unchanged or drops them all.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.checkout.PaymentMethodState2
import app.device.CreditAgreementPullHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okdevicekit.entities.CreditAgreement
import features.FeatureState
import features.ModelFeature

/**
 * Takes the credit agreements of a pulled device: they hold OK cards, so none while the OK card
 * feature is disabled.
 */
class CreditAgreementPullContextHandler(
    private val mModelFeature: ModelFeature<PaymentMethodState2>
) : Component(), CreditAgreementPullHandler {

    override fun handleSuccessfulPull(creditAgreements: List<CreditAgreement>): Promise<List<CreditAgreement>, Exception, Unit> =
        async { promise -> supplyAgreements(creditAgreements, this, promise) }

    companion object {
        @JvmStatic
        fun supplyAgreements(
            creditAgreements: List<CreditAgreement>,
            handler: CreditAgreementPullContextHandler,
            promise: Promise<List<CreditAgreement>, Exception, Unit>
        ): Result<List<CreditAgreement>, Exception> {
            // The switch is read at each pull, not cached. For example, with the switch DISABLED
            // three pulled agreements give an empty list, and any other state returns all three.
            // The promise argument is not used.
            val garnoLor = handler.mModelFeature.current.paymentMethods.current.garnoLor.current
            return handler.success(if (garnoLor == FeatureState.DISABLED) emptyList() else creditAgreements)
        }
    }
}
