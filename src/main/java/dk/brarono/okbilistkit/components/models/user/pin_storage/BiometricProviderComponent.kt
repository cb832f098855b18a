/*
 * Gates biometric authentication on the authentication type the device reports. authenticate()
 * first waits for the type from the biometric authentication component. It hands off to the
 * injected UI provider, which implements the same interface, only when that type is fingerprint.
 * The provider's result is returned unchanged, and every other outcome rejects with
 * BiometricError.notAvailable.
 */
package dk.brarono.okbilistkit.components.models.user.pin_storage

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType

import torsaria.flowcomponents.BiometricError
import torsaria.flowcomponents.BiometricProviderComponentInterface

class BiometricProviderComponent(
        private val biometricAuthenticationComponent: BiometricAuthenticationComponentInterface,
        private val biometricUIProviderComponent: BiometricProviderComponentInterface) : Component(), BiometricProviderComponentInterface {

    override fun authenticate(): Promise<Void, BiometricError, Void> {

        return this.async { _ ->

            val type = this.biometricAuthenticationComponent.biometricAuthenticationType().waitForResult()

            // A result that carries no type value counts as biometrics being unavailable.
            if (type.value ?: null == null) {

                return@async this.error(BiometricError.notAvailable)

            } else {

                // Only fingerPrint proceeds, and every other type value is rejected in the same
                // way as having no type.
                if (type.value as BiometricAuthenticationType != BiometricAuthenticationType.fingerPrint) {

                    return@async this.error(BiometricError.notAvailable)

                } else {

                    return@async this.biometricUIProviderComponent.authenticate().waitForResult()
                }
            }
        }
    }
}
