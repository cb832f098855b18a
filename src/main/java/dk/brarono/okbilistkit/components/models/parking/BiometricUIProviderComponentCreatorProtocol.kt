/*
 * Factory contract for obtaining a biometric provider component.
 */
package dk.brarono.okbilistkit.components.models.parking

import torsaria.flowcomponents.BiometricProviderComponentInterface

interface BiometricUIProviderComponentCreatorProtocol {
    fun createBiometricUIProviderComponent(): BiometricProviderComponentInterface
}
