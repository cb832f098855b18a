/*
 * Starts biometric authentication. The promise carries no value and fails with BiometricError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface BiometricProviderComponentInterface {

    fun authenticate(): Promise<Void, BiometricError, Void>
}
