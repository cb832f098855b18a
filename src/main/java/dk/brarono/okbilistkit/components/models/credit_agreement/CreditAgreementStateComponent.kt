/*
 * Computes the credit agreement state on demand and pushes it to observers. The init task
 * subscribes to login actions, agreement changes and validation changes, and each of these
 * recomputes through currentState and notifies every observer. The only state kept here is
 * didLogIn, which login actions set and currentState reads. The agreements and the validation
 * status are fetched again on every computation, blocking the task until they answer.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.state.CreditAgreementState
import java.util.WeakHashMap

/**
 * Derives the credit agreement state from the registered agreements and the user's validation. A
 * login while an agreement is validated gives didLogInWithValidatedAgreement; a logout clears the
 * credit agreement messages, which belonged to the user who left.
 */
class CreditAgreementStateComponent(
    private val creditAgreementComponentInterface: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface,
    private val userChangedMonitor: UserLoginObserverComponentInterface,
    private val userValidationMonitor: UserCreditAgreementMessageCleanupComponentValidationServiceProviderInterface,
    private val messagesClearer: MessagesComponentInterface
) : Component(), CreditAgreementStateComponentInterface {

    private val observerKey = ObserverKey()
    /**
     * Weakly keyed, so an observer stays registered only while its ObserverKey is reachable.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, CreditAgreementState>>()
    /**
     * Stays true from a login until the next logout, so a user who is validated after logging in
     * also gets didLogInWithValidatedAgreement.
     */
    private var didLogIn = false

    init {
        async(Runnable {
            userChangedMonitor.observeUserLoginAction(observerKey).onNotification(executor) { handleLoginAction(this, it) }
            creditAgreementComponentInterface.observeCreditAgreements(observerKey).onNotification(executor) { notifyObservers() }
            userValidationMonitor.observeUserValidationStatus(observerKey).onNotification(executor) { notifyObservers() }
        })
    }

    override fun creditAgreementState(): Promise<CreditAgreementState, Exception, Unit> {
        return async { _ -> success(currentState()) }
    }

    override fun observeCreditAgreementState(key: ObserverKey): Promise<Unit, Exception, CreditAgreementState> {
        val promise = Promise<Unit, Exception, CreditAgreementState>()
        async(Runnable {
            observers[key] = promise
            promise.notify(currentState())
        })
        return promise
    }

    private fun currentState(): CreditAgreementState {
        val agreements = creditAgreementComponentInterface.creditAgreements().waitForResult().value
        // No agreements, or a failed fetch that gives null, yields none whatever the login or
        // validation state.
        if (agreements.isNullOrEmpty()) {
            return CreditAgreementState.none
        }
        val validated = userValidationMonitor.userValidationStatus.waitForResult().value is UserValidationStatus.validated
        // Validation is checked before didLogIn, so a logged-in user whose agreement is not
        // validated still gets unvalidated.
        return when {
            !validated -> CreditAgreementState.unvalidated
            didLogIn -> CreditAgreementState.didLogInWithValidatedAgreement
            else -> CreditAgreementState.validated
        }
    }

    private fun notifyObservers() {
        val state = currentState()
        // The state is computed once and sent to a snapshot of the observers, so every observer
        // receives the same value.
        observers.values.toList().forEach { it.notify(state) }
    }

    companion object {
        @JvmStatic
        fun handleLoginAction(component: CreditAgreementStateComponent, action: UserLoginAction) {
            when (action) {
                is UserLoginAction.login -> component.didLogIn = true
                is UserLoginAction.logout -> {
                    component.didLogIn = false
                    // Both login credit agreement messages are removed before observers are
                    // notified. Any action other than login or logout changes nothing here, but
                    // still triggers a notification.
                    component.messagesClearer.removeMessageWithIdentifier(Message.Creator.Identifier.userLoginCreditAgreementMessage.rawValue)
                    component.messagesClearer.removeMessageWithIdentifier(Message.Creator.Identifier.userLoginCreditAgreementNotValidatedMessage.rawValue)
                }
            }
            component.notifyObservers()
        }
    }
}
