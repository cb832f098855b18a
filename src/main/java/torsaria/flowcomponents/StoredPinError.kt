/*
 * Error cases returned when a stored PIN cannot be handed out.
 */
package torsaria.flowcomponents

sealed class StoredPinError: Exception() {
    object hasStoredPinButAuthenticationFailed: StoredPinError()
    object noStoredPinAvailable: StoredPinError()
}
