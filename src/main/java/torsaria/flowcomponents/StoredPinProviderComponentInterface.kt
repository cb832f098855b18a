/*
 * Contract for looking up a stored PIN by payment authorization ID.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface StoredPinProviderComponentInterface {
    fun storedPin(paymentAuthorizationID: String): Promise<String, StoredPinError, Unit>
}
