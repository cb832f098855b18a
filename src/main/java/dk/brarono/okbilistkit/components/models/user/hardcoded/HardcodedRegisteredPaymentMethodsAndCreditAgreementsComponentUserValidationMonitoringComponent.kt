/*
 * Answers user validation monitoring with a fixed result instead of tracking anything. Reading the
 * status yields a promise that succeeds with notValidated, and observing sends that same status as
 * one notification on a promise tied to the caller's ObserverKey.
 */
package dk.brarono.okbilistkit.components.models.user.hardcoded


import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus

import app.dispatch3.PromiseFactory
import app.util.date.ObserverKey

class HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent() : Component(),
    RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface {
    /**
     * The getter builds a fresh async promise on every read, so each caller waits on its own
     * completion.
     */
    override val userValidationStatus: Promise<UserValidationStatus, Exception, Unit>
        get() = async { _ -> success(UserValidationStatus.notValidated) }

    override fun observeUserValidationStatus(key: ObserverKey): Promise<Unit, Exception, UserValidationStatus> {
        val promise = PromiseFactory.createPromise<Unit, Exception, UserValidationStatus>(key, "key")
        // Waits off the caller's thread for the status, then passes it through notify, the
        // promise's progress channel typed as UserValidationStatus.
        async {
            promise.notify(userValidationStatus.waitForResult().getValue());
        }
        return promise
    }
}
