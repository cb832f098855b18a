/*
 * Declares what the message cleanup component needs: the current user validation status and a
 * keyed stream of later status changes.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface UserCreditAgreementMessageCleanupComponentValidationServiceProviderInterface {
    val userValidationStatus: Promise<UserValidationStatus, Exception, Unit>
    fun observeUserValidationStatus(key: ObserverKey): Promise<Unit, Exception, UserValidationStatus>
}
