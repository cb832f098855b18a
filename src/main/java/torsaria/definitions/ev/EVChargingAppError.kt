/*
 * Sealed app error whose single case, payment authorization creation failure, carries rawValue 1.
 */
package torsaria.definitions.ev

sealed class EVChargingAppError(val rawValue: Int) {

    object paymentAuthorizationCreationFailed : EVChargingAppError(1)

}
