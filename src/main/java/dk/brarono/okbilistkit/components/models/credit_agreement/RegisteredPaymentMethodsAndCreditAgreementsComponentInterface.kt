/*
 * Declares access to credit agreements and to payment cards not tied to any agreement. Each is
 * offered as a one-shot promise plus an observe and stop pair keyed by ObserverKey, and the
 * interface extends the registered payment method provider interface.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentServiceProviderInterface
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

interface RegisteredPaymentMethodsAndCreditAgreementsComponentInterface :RegisteredPaymentMethodComponentServiceProviderInterface {
    fun creditAgreements(): Promise<ArrayList<AppCreditAgreement>, RegisteredPaymentMethodError, Unit>
    /**
     * Updated agreement lists arrive as promise notifications rather than as the resolved value,
     * which is Unit.
     */
    fun observeCreditAgreements(key: ObserverKey): Promise<Unit, Exception, ArrayList<AppCreditAgreement>>

    /**
     * Takes the key that was passed to the matching observe call.
     */
    fun stopObservingCreditAgreements(key: ObserverKey)

    fun isGarnoLorAssociatedWithCreditAgreement(garnoLorId: String): Promise<Boolean, RegisteredPaymentMethodError, Unit>

    fun paymentMethodsNotAssociatedWithCreditAgreement(): Promise<ArrayList<PaymentCard2>, RegisteredPaymentMethodError, Unit>
    fun observePaymentMethodsNotAssociatedWithCreditAgreement(key: ObserverKey): Promise<Unit, Exception, ArrayList<PaymentCard2>>

    fun stopObservingPaymentMethodsNotAssociatedWithCreditAgreement(key: ObserverKey)
}
