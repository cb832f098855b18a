/*
 * Declares the query for which biometric authentication the device offers, answered through a
 * promise.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.componentkit2.Promise

interface BiometricAuthenticationComponentInterface {
    fun biometricAuthenticationType(): Promise<BiometricAuthenticationType, Exception, Void>
}
