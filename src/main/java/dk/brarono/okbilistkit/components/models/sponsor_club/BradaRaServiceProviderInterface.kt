package dk.brarono.okbilistkit.components.models.sponsor_club

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.BradaRaError

/**
 * The sponsor club chosen for each payment method, as the back end keeps it.
 */
interface BradaRaServiceProviderInterface {
    fun removeBradaRaFor(paymentMethod: BradaRaType): Promise<Void, BradaRaError, Void>
    fun selectPaymentMethodBradaRa(paymentMethod: BradaRaType, bradaRaId: Int): Promise<Void, BradaRaError, Void>
    fun paymentMethodSponsorClubs(): Promise<List<ShallowPaymentMethodBradaRa>, BradaRaError, Void>
    /**
     * Each changed list arrives as progress; pass the same key to stop.
     */
    fun observePaymentMethodSponsorClubs(observerKey: ObserverKey): Promise<Void, BradaRaError, List<ShallowPaymentMethodBradaRa>>
}
