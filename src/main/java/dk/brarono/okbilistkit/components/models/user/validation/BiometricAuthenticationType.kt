/*
 * The biometric kinds a device can report; none means biometrics are unavailable.
 */
package dk.brarono.okbilistkit.components.models.user.validation

enum class BiometricAuthenticationType {
    fingerPrint,
    none
}
