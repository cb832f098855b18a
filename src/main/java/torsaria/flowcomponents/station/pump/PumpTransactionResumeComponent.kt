/*
 * Resumes a pump transaction that has already started and reports the outcome through response.
 * Construction starts the work. It waits for the pump-open result, hands failures to the error
 * handler, tracks the end of pumping, records a completed ledger item and then resolves response.
 */
package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ErrorHandler
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus

class PumpTransactionResumeComponent(private val transaction: StationTransaction,
                                     private val pumpOpenCreator: PumpOpenCreatorInterface,
                                     private val errorHandler: ErrorHandler,
                                     private val pumpTrackingProvider: PumpTrackingProviderInterface,
                                     private val activityLedger: ActivityLedgerComponentInterface
): Component(), PumpTransactionComponentInterface {

  override val response = Promise<PumpOpenTransaction, FuelTransactionError, Unit>()

  init {
    // The resume runs inside async, so the blocking wait below does not hold up construction.
    async { resumeTransaction() }
  }

  private fun resumeTransaction() {
    val pumpOpenComponent = pumpOpenCreator.pumpOpenComponent(transaction)
    val openResult = pumpOpenComponent.transaction.waitForResult()
    // The lambda supplies FuelTransactionError.pump() to the handler, which also receives
    // response. A null result ends the method before any tracking or ledger update.
    val transactionResult = errorHandler.handlePropagatingError(openResult, response, null) {
      FuelTransactionError.pump()
    } ?: return
    // Only an outcome that carries a payment transaction counts as ended pumping.
    // completedWithoutPaymentTransaction skips tracking but is still recorded and returned.
    when(transactionResult) {
      is PumpOpenTransaction.completedWithPaymentTransaction -> {
        pumpTrackingProvider.trackPumpingEnded()
      }
      else -> {}
    }
    // The item reuses the transaction ID and is always marked completedSuccessfully. A product
    // with displayID 4 gets the name "Stander \n (4)", which includes a line break.
    val activityItem = PumpTransactionActivityLedgerItem(transaction.transactionID, transaction.product().id, transaction.product().stationID, "Stander \n (" + transaction.product().displayID + ")", activityLedgerItemStatus = ActivityLedgerItemStatus.completedSuccessfully(transaction))
    activityLedger.addOrUpdate(activityItem)
    response.returnValue(transactionResult)
  }
  
}
