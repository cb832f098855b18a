/*
 * Two-state user validation result, read by status checks and observers.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

sealed class UserValidationStatus {
    object validated: UserValidationStatus()
    object notValidated: UserValidationStatus()
}
