/*
 * Contract for storing, reading and clearing a PIN keyed by payment authorization ID, with reads
 * delivered through a promise.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface PinStorageComponentInterface {

  // region Store PIN

  fun clearPin(paymentAuthorizationID: String)
  fun storePin(paymentAuthorizationID: String, pin: String)
  fun storedPin(paymentAuthorizationID: String): Promise<String, Exception, Unit>

  // endregion
}
