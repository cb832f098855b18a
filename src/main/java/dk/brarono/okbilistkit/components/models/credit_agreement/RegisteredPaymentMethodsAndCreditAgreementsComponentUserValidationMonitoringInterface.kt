/*
 * Declares the current user validation status as a promise, and a keyed observation that delivers
 * later status changes as notifications.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface {
    val userValidationStatus: Promise<UserValidationStatus, Exception, Unit>
    fun observeUserValidationStatus(key: ObserverKey): Promise<Unit, Exception, UserValidationStatus>
}
