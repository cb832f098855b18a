/*
 * Routes sponsor club calls by payment method kind: the device goes to
 * configuration.deviceComponent, and an OK card goes to configuration.garnoLorComponent. Each call
 * blocks on its results inside async. currentClubs builds the whole list, with the device first
 * and then one entry per card. Both the one-time query and the observer use it, so they apply the
 * same failure rules.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderConfigurationProviderInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import dk.brarono.okbilistkit.components.models.sponsor_club.ShallowPaymentMethodBradaRa
import dk.brarono.okdevicekit.entities.errors.BradaRaError

/**
 * The sponsor club of each payment method: the device's club, and the club of each OK card.
 */
class BradaRaPaymentMethodComponent(
    private val configuration: BradaRaServiceProviderConfigurationProviderInterface
) : Component(), BradaRaServiceProviderInterface {

    /**
     * An OK card's club can only be changed, not taken away: the back end has no call for that.
     */
    override fun removeBradaRaFor(paymentMethod: BradaRaType): Promise<Void, BradaRaError, Void> {
        // The device's own removal error is passed on unchanged; success carries null because the
        // value type is Void.
        return async { _ ->
            when (paymentMethod) {
                is BradaRaType.device -> {
                    val result = configuration.deviceComponent.removeBradaRa().waitForResult()
                    result.error?.let { return@async error(it) }
                    success(null)
                }
                is BradaRaType.garnoLor -> error(BradaRaError.errorRemovingBradaRa())
            }
        }
    }

    /**
     * Both kinds reduce to a failed flag, so the underlying error is replaced by
     * errorSelectingBradaRa.
     */
    override fun selectPaymentMethodBradaRa(paymentMethod: BradaRaType, bradaRaId: Int): Promise<Void, BradaRaError, Void> {
        return async { _ ->
            val failed = when (paymentMethod) {
                is BradaRaType.device -> configuration.deviceComponent.selectBradaRa(bradaRaId).waitForResult().error != null
                is BradaRaType.garnoLor -> configuration.garnoLorComponent.updateBradaRa(paymentMethod.card, bradaRaId).waitForResult().error != null
            }
            if (failed) error(BradaRaError.errorSelectingBradaRa()) else success(null)
        }
    }

    override fun paymentMethodSponsorClubs(): Promise<List<ShallowPaymentMethodBradaRa>, BradaRaError, Void> {
        return async { _ ->
            val clubs = currentClubs() ?: return@async error(BradaRaError.unknown())
            success(clubs)
        }
    }

    /**
     * The list is sent again whenever the device's club or the payment methods change.
     */
    override fun observePaymentMethodSponsorClubs(observerKey: ObserverKey): Promise<Void, BradaRaError, List<ShallowPaymentMethodBradaRa>> {
        // This method only notifies the promise; it never ends it. Both sources share the caller's
        // observer key.
        val promise = Promise<Void, BradaRaError, List<ShallowPaymentMethodBradaRa>>()
        // The notified value is ignored; the full list is read again for every change from either
        // source.
        configuration.deviceComponent.findBradaRa(observerKey).onNotification(executor) {
            // A change for which currentClubs fails sends nothing.
            currentClubs()?.let { promise.notify(it) }
        }
        configuration.registeredPaymentMethodComponent.observePaymentMethods(observerKey).onNotification(executor) {
            currentClubs()?.let { promise.notify(it) }
        }
        return promise
    }

    private fun currentClubs(): List<ShallowPaymentMethodBradaRa>? {
        val device = configuration.deviceComponent.getBradaRaId().waitForResult()
        // "No club selected" is not a failure: the device entry is kept with a null club. Any
        // other device error gives null.
        val deviceClub = when (device.error) {
            null -> device.value
            is BradaRaError.noBradaRaSelected -> null
            else -> return null
        }
        // A failed card read also gives null for the whole list.
        val cards = configuration.garnoLorComponent.garnoLors().waitForResult().value ?: return null
        // Example: a device with a club and two OK cards gives three entries, the device first and
        // the cards in their listed order.
        return listOf(ShallowPaymentMethodBradaRa(BradaRaType.device, deviceClub)) +
            cards.map { ShallowPaymentMethodBradaRa(BradaRaType.garnoLor(it), it.bradaRaId) }
    }
}
