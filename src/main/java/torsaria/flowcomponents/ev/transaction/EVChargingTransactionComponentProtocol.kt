/*
 * Exposes only the outcome promise of an EV charging transaction to its callers.
 */
package torsaria.flowcomponents.ev.transaction

import dk.brarono.componentkit2.Promise

import torsaria.definitions.ev.EVChargingStartedTransaction

interface EVChargingTransactionComponentProtocol {
  val response: Promise<EVChargingStartedTransaction, EVChargingTransactionError, Unit>
}
