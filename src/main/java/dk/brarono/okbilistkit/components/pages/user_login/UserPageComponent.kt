/*
 * Serves the user page by forwarding to the user store, logout, badge state, payment method and
 * credit agreement components, wrapping some calls in async. Observations are keyed by an
 * ObserverKey, and each stop method must get the same key that began the observation. canShowMinOk
 * is the only method that combines sources: it reads the app flavor, then for the consumer flavor
 * checks payment methods again each time credit agreements change.
 */
package dk.brarono.okbilistkit.components.pages.user_login

import app.bootstrap.AppConfigProvider
import app.bootstrap.Flavor
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.user.logout.LogoutError
import dk.brarono.okbilistkit.components.models.user.logout.LogoutUserComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentError
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okdevicekit.entities.GarnoLor
import app.cardstate.LocalUser
import app.util.date.ObserverKey

class UserPageComponent(
    private val userStoreComponent: UserStoreComponentInterface,
    private val userLogoutComponent: LogoutUserComponentInterface,
    private val stateComponentInterface: StateComponentInterface,
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val registeredPaymentMethodsAndCreditAgreementsComponent: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface,
    private val appConfigurationComponent: AppConfigProvider
) : Component(), UserPageComponentInterface {

    /**
     * Notifications carry the current LocalUser; pass the same key to stopIsLoggedInObserver to
     * end them.
     */
    override fun isLoggedIn(observerKey: ObserverKey): Promise<Unit, UserStoreComponentError, LocalUser> {
        return userStoreComponent.observeUser(observerKey)
    }

    override fun stopIsLoggedInObserver(observerKey: ObserverKey) {
        return userStoreComponent.stopObserveUser(observerKey)
    }

    /**
     * Ends the credit agreement observation that canShowMinOk starts under the same key.
     */
    override fun stopCreditAgreementObserver(observerKey: ObserverKey) {
        return registeredPaymentMethodsAndCreditAgreementsComponent.stopObservingCreditAgreements(observerKey)
    }

    override fun observeBadges(observerKey: ObserverKey): Promise<Void?, Exception?, StateComponentState> {
        return stateComponentInterface.observeState(observerKey)
    }

    override fun didSeeCardBadgePaymentMethod() {
        // The async result is dropped, so the caller gets no signal when the state change is done.
        async {
            stateComponentInterface.didSeeCardBadgePaymentMethod()
        }
    }

    override fun logout(): Promise<Boolean, LogoutError, Unit> {
        // Waits inside async for the logout component's result and hands its Boolean back as this
        // promise's result.
        return async { _ ->
            return@async userLogoutComponent.logout().waitForResult()
        }
    }

    /**
    Notifies true when the user has an OK card among the payment methods or any credit agreement.
    The business flavor always notifies false.
     */
    override fun canShowMinOk(observerKey: ObserverKey): Promise<Void, Exception, Boolean> {
        // Returned at once; values reach it only through notify, and it is never resolved here.
        val promise = Promise<Void, Exception, Boolean>()
        async {
            // Waits for the configured flavor before choosing a branch; a flavor other than the
            // two handled here notifies nothing.
            val value = appConfigurationComponent.appConfiguration().waitForResult().value
            if (value == Flavor.ConsumerFlavor) {
                registeredPaymentMethodsAndCreditAgreementsComponent.observeCreditAgreements(observerKey)
                    .onNotification(executor) { appCreditAgreements ->
                        val paymentMethods = registeredPaymentMethodComponent
                            .allPaymentMethods().waitForResult().value
                        val visibleFinalPaymentMethod = paymentMethods.any {
                            it is GarnoLor
                        }
                        // Example: no GarnoLor and one agreement gives true; no GarnoLor and no
                        // agreements gives false.
                        promise.notify(visibleFinalPaymentMethod || !appCreditAgreements.isEmpty())
                    }
            } else if (value == Flavor.BusinessFlavor) {
                promise.notify(false)
            }
        }
        return promise
    }
}
