/*
 * Joins three monitor interfaces into one type, so a single implementation such as
 * UserValidationMonitorComponent can be passed to each consumer that expects any one of them.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponentValidationServiceProviderInterface

interface UserValidationMonitorInterface :
    UserCoordinatorValidationMonitorInterface,
    RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface,
    UserCreditAgreementMessageCleanupComponentValidationServiceProviderInterface
