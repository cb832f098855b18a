/*
 * Removes the credit agreement not-validated message once the user is validated. On construction
 * it reads the current status once and also subscribes to later changes, applying the same rule to
 * both. The message is therefore removed whether validation happened before or after the component
 * started. A notValidated status leaves messages untouched.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.messages.MessagesComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message

class UserCreditAgreementMessageCleanupComponent(private val userCreditAgreementMessageCleanupComponentValidationServiceProvider: UserCreditAgreementMessageCleanupComponentValidationServiceProviderInterface, private val messagesComponent: MessagesComponentInterface) : Component() {
    /**
     * Key for this component's status subscription, created once so the same key identifies it for
     * the component's lifetime.
     */
    private val observerKey = ObserverKey()
    /**
     * Holds the promise returned by the subscription, keeping a reference to it in the component.
     */
    private var notifyingResponse: Any? = null

    init {
        async {
            userCreditAgreementMessageCleanupComponentValidationServiceProvider
                    .userValidationStatus
                    .onValue({ status ->
                        if (status is UserValidationStatus.validated) {
                            // Handles the status already known at start-up, before any change
                            // notification arrives.
                            messagesComponent.removeMessageWithIdentifier(Message.Creator.Identifier.userLoginCreditAgreementNotValidatedMessage.rawValue)
                        } else if (status is UserValidationStatus.notValidated) {
                            // Nothing to remove while the user is not validated
                        }
                    }, executor)

            notifyingResponse = userCreditAgreementMessageCleanupComponentValidationServiceProvider
                    .observeUserValidationStatus(observerKey)
                    .onNotification(executor) { status ->
                        if (status is UserValidationStatus.validated) {
                            messagesComponent.removeMessageWithIdentifier(Message.Creator.Identifier.userLoginCreditAgreementNotValidatedMessage.rawValue)
                        } else if (status is UserValidationStatus.notValidated) {
                            // Nothing to remove while the user is not validated
                        }
                    }
        }
    }
}
