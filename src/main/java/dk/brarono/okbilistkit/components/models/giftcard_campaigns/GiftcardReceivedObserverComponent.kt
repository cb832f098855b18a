/*
 * Watches how many gift-card payment methods there are and notifies the registered observers when
 * that count grows. Each observeGiftcardReceived call asynchronously stores the caller's promise
 * under its ObserverKey and subscribes to payment-method updates under a single shared key. Each
 * update keeps the giftcard and giftcardWash cards and compares their count with a count cached in
 * PreferenceStore. Stored promises are notified only when the count has increased, and the new
 * count is saved whenever it differs.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import java.util.WeakHashMap
import app.util.date.ObserverKey
import preferences.PreferenceStore

class GiftcardReceivedObserverComponent(
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface
) : Component(), GiftcardReceivedObserverComponentInterface {

    /**
     * One key shared by every subscription this component makes to payment-method updates.
     */
    private val paymentMethodObserverKey = ObserverKey()
    private val numberOfGiftcardsKey = "numberOfGiftcardsKey"
    /**
     * Weak keys let an observer's entry vanish once its ObserverKey is no longer referenced
     * elsewhere, and registering the same key again replaces the earlier promise.
     */
    private val observers: WeakHashMap<ObserverKey, Promise<Unit, Exception, List<GarnoLor>>> = WeakHashMap()

    override fun observeGiftcardReceived(observerKey: ObserverKey) : Promise<Unit, Exception, List<GarnoLor>> {
        val promise= Promise<Unit, Exception, List<GarnoLor>>()
        this.async { observeGiftcardReceivedLambda(this, observerKey, promise) }

        return promise
    }

    companion object {
        private fun observeGiftcardReceivedLambda(
            component: GiftcardReceivedObserverComponent,
            observerKey: ObserverKey,
            promise: Promise<Unit, Exception, List<GarnoLor>>)
        {
            component.observers[observerKey] = promise
            component.paymentMethodComponent.observePaymentMethods(component.paymentMethodObserverKey)
                .onNotification(component.executor) { paymentMethods ->
                    observeGiftcardReceivedLambdaInner(component, paymentMethods)
                }
        }

        // Observers are only notified when the number of gift cards has grown since the cached count.
        private fun observeGiftcardReceivedLambdaInner(
            component: GiftcardReceivedObserverComponent,
            paymentMethodsGeneric: List<*>)
        {
            // Items that are not GarnoLor are dropped.
            val paymentMethods = paymentMethodsGeneric.filterIsInstance<GarnoLor>()
            val giftcards = paymentMethods.filter {
                it.cardType in listOf(GarnoLor.CardType.giftcard, GarnoLor.CardType.giftcardWash)
            }
            val savedNumber = component.getCachedNumberOfGiftcards()?.toInt()
            // The first update with no cached count only seeds the cache and notifies no one.
            if (savedNumber == null) {
                PreferenceStore.put(component.numberOfGiftcardsKey, giftcards.size.toString())
                return
            }
            if (giftcards.size == savedNumber) {
                return
            }
            // If the cached count is 2 and there are now 3 cards, observers get all 3. If there is
            // now 1 card, no one is notified but 1 is cached, so a later return to 2 notifies
            // again.
            if (giftcards.size > savedNumber) {
                component.notifyObservers(giftcards);
            }
            PreferenceStore.put(component.numberOfGiftcardsKey, giftcards.size.toString())
        }
    }

    private fun getCachedNumberOfGiftcards(): String? {
        return PreferenceStore.get(numberOfGiftcardsKey, null)
    }

    /**
     * Sends the full current gift-card list rather than only the newly added cards.
     */
    private fun notifyObservers(giftcards: List<GarnoLor>) {
        this.observers.forEach {
            it.value.notify(giftcards)
        }
    }
}
