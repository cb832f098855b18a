/*
 * Factory contract for pump transaction components. One method builds a new transaction from a
 * product, a payment authorization and a pump request component; the other resumes an existing
 * StationTransaction.
 */
package torsaria.flowcomponents.station.pump

import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.TransactionLedgerComponent

interface PumpTransactionCreatorInterface {

  fun pumpTransactionComponent(transactionID: String, product: StationProduct, paymentAuthorization: PaymentAuthorizationComponentInterface, pumpRequestComponent: PumpRequestComponentInterface, transactionLedger: TransactionLedgerComponent?): PumpTransactionComponentInterface

  fun pumpTransactionResumeComponent(transaction: StationTransaction): PumpTransactionComponentInterface

}
