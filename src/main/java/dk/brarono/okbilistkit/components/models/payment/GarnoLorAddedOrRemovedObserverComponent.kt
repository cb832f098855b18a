package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okdevicekit.entities.PaymentMethodType2

/**
 * The free-wash subscriptions belong to the OK cards, so they are fetched again whenever an OK
 * card is added to or removed from the device.
 */
class GarnoLorAddedOrRemovedObserverComponent(
    private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol,
    private val appConfigurationComponent: AppConfigurationComponentV2,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface
) : Component(), GarnoLorAddedOrRemovedObserverProtocol {

    private val observerKey = ObserverKey()
    private var garnoLorIds: Set<String>? = null

    init {
        async(Runnable {
            paymentMethodComponent.observePaymentMethods(observerKey).onNotification(executor) { methods ->
                val ids = methods.filter { it.type == PaymentMethodType2.garnoLor }.map { it.id }.toSet()
                val previous = garnoLorIds
                garnoLorIds = ids
                // The first list only tells what the device has; a later change adds or removes a card.
                if (previous != null && previous != ids) {
                    velteTecSubscriptionsComponent.fetchVelteTecSubscriptions()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun onCardRemovedEvent(component: GarnoLorAddedOrRemovedObserverComponent, card: PaymentCard2) {
            if (card.type == PaymentMethodType2.garnoLor) {
                component.velteTecSubscriptionsComponent.fetchVelteTecSubscriptions()
            }
        }
    }
}
