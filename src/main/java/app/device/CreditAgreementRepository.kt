/*
 * Manages payment cards together with their credit agreements: reads both as one pair and records
 * per-card additions, deletions and updates.
 */
package app.device

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

interface CreditAgreementRepository {
    fun getCreditAgreements(): Promise<Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>, RegisteredPaymentMethodError, Unit>
    fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    /**
     * Observers registered under observerKey receive the same card and agreement pair as
     * getCreditAgreements, delivered as updates.
     */
    fun observeCreditAgreements(observerKey: ObserverKey): Promise<Unit, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>>
}
