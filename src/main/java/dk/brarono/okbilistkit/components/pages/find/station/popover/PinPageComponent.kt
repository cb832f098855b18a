/*
 * Forwards the PIN page's single question to the injected biometric authentication component and
 * holds no state of its own.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType

/**
 * The PIN page's logic: asks the device's biometric authentication which kind it offers.
 */
class PinPageComponent(
    private val biometricAuthentication: BiometricAuthenticationComponentInterface
) : Component(), PinPageComponentInterface {

    /**
     * Returns the biometric component's own promise, so its value and error reach the page
     * unchanged.
     */
    override fun biometricAuthenticationType(): Promise<BiometricAuthenticationType, Exception, Void> =
        biometricAuthentication.biometricAuthenticationType()
}
