/*
 * Contract for starting monitoring of a payment transaction, with the outcome delivered through a
 * promise, and for stopping it.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransaction

interface PaymentTransactionComponentInterface {

  // region Generate transaction

  fun monitorTransaction(): Promise<PaymentTransaction, PaymentTransactionError, Unit>
  fun stopMonitoring()

  // endregion
}
