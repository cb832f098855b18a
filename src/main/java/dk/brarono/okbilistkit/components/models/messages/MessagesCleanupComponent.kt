/*
 * Removes the payment-methods onboarding message when a user logs in with more registered payment
 * methods, not counting mobilePay, than when the component started. Setup runs in the background
 * from init. It records the login state and that starting count, then observes the user store.
 * Each notification is compared with the previous login state to detect a change from logged out
 * to logged in.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okdevicekit.entities.PaymentMethodType2

class MessagesCleanupComponent(
    private val messagesComponent: MessagesComponentInterface,
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val userStoreComponent: UserStoreComponentInterface,
) : Component(), MessagesCleanupComponentInterface {
    private var isLoggedIn = false
    private var numOfPaymentMethods: Int = 0
    private var userNotifyingResponse: Any? = null
    private val userObserverKey = ObserverKey()

    init {
        async { initialize(this) }
    }

    private fun initialize(target: MessagesCleanupComponent) {
        target.isLoggedIn = userStoreComponent.user().waitForResult().value != null
        // Baseline, set only here: with a baseline of 0, adding one card before login gives 1 > 0
        // and removes the message, while adding only a mobilePay method keeps the count at 0.
        target.numOfPaymentMethods =
            registeredPaymentMethodComponent.allPaymentMethods().waitForResult()
                .value?.filter { it.type != PaymentMethodType2.mobilePay }?.size
                ?: 0

        // The observer is registered after the fields above are set, so the first notification is
        // compared against the recorded login state.
        target.userNotifyingResponse = userStoreComponent.observeUser(userObserverKey)
            .onNotification(executor) { user ->
                userChanged(target, user)
            }
    }

    private fun didLogin(target: MessagesCleanupComponent) {
        target.evaluateRemovalOfOnboardingMessage()
    }

    private fun evaluateRemovalOfOnboardingMessage() {
        val numOfCardsNow = registeredPaymentMethodComponent.allPaymentMethods().waitForResult()
            .value?.filter { it.type != PaymentMethodType2.mobilePay }?.size
            ?: 0
        if (numOfCardsNow > numOfPaymentMethods) {
            messagesComponent.removeMessageWithIdentifier(
                Message.Creator.Identifier.consumerPaymentMethodsMessage.rawValue
            )
        }
    }

    private fun userChanged(target: MessagesCleanupComponent, user: LocalUser?) {
        val isLoggedInNow = user != null
        // Only a change from a null user to a non-null user counts as a login; repeated
        // notifications for the same user do nothing.
        if (!target.isLoggedIn && isLoggedInNow) {
            didLogin(target)
        }
        target.isLoggedIn = isLoggedInNow
    }
}
