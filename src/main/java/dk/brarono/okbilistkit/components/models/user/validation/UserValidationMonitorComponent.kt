/*
 * Reports whether the current user is validated, both as a one-off query and as a stream of
 * notifications. userValidationStatus reads the stored user: no user counts as not validated, and
 * a user whose remote record needs no validation counts as validated. Observers register a promise
 * under a key in a weak map, so an entry drops once its key is no longer referenced elsewhere.
 * didValidate notifies every registered promise with validated on a background task.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface

import app.util.date.ObserverKey

import java.util.WeakHashMap

internal class UserValidationMonitorComponent(
    private val userStoreComponent: UserStoreComponentInterface
) : Component(), UserValidationMonitorInterface {

    /**
     * These promises are only notified, never resolved here, so one observer can receive repeated
     * updates.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, UserValidationStatus>>()

    override fun didValidate() {
        async {
            observers
                .values
                .forEach { observer -> observer.notify(UserValidationStatus.validated) }
        }
    }

    override val userValidationStatus: Promise<UserValidationStatus, Exception, Unit>
        get() = async { _ ->
            val user = userStoreComponent.user().waitForResult().value
                    ?: return@async success(UserValidationStatus.notValidated)

            if (!user.remoteUser.validationRequired) {
                return@async success(UserValidationStatus.validated)
            }

            return@async if (!user.remoteUser.isValidated) {
                success(UserValidationStatus.notValidated)
            } else {
                success(UserValidationStatus.validated)
            }
        }

    override fun observeUserValidationStatus(key: ObserverKey): Promise<Unit, Exception, UserValidationStatus> {
        val promise = Promise<Unit, Exception, UserValidationStatus>()
        async {
            observers[key] = promise
        }
        return promise
    }
}
