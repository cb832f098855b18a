package dk.brarono.okbilistkit.components.models.user.hardcoded

import dh.q

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus

import dispatch3.PromiseFactory
import app.util.date.ObserverKey

/**
 * Fixed implementation whose status is always notValidated.
 */
class HardcodedRegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringComponent() : Component(),
    RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface {
    /**
     * Each read of this property builds a new promise.
     */
    override val userValidationStatus: Promise<UserValidationStatus, Exception, q>
        get() = async { success(UserValidationStatus.notValidated) }

    override fun observeUserValidationStatus(key: ObserverKey): Promise<q, Exception, UserValidationStatus> {
        // The promise is keyed by the observer key.
        val promise = PromiseFactory.createPromise<q, Exception, UserValidationStatus>(key, "key")
        // The status is delivered as a progress notification through notify, not as a result
        // value.
        async {
            promise.notify(userValidationStatus.waitForResult().getValue());
        }
        return promise
    }
}
