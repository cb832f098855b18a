/*
 * Biometric failures, with the singleton notAvailable as the only case.
 */
package torsaria.flowcomponents

sealed class BiometricError: Exception() {
    object notAvailable: BiometricError()
}
