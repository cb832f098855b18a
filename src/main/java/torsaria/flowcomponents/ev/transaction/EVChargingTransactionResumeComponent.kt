/*
 * Resumes an EV charging transaction that already exists by following its charging progress to the
 * end, recording the outcome in the activity ledger and settling the response promise. The work
 * starts from the constructor inside the component's async block, so callers only need to observe
 * response. Response ends in one of three ways: with a cancelled error, with an error passed
 * through the error handler, or with the started transaction.
 */
package torsaria.flowcomponents.ev.transaction

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger2
import torsaria.definitions.ev.EVChargingStartedTransaction
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.definitions.ev.EVChargingTransactionActivityLedgerItem
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.ev.progress.EVChargingProgressError
import torsaria.flowcomponents.ev.progress.creator.EVChargingProgressCreatorProtocol
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol

class EVChargingTransactionResumeComponent(
    private val transaction: EVChargingTransaction,
    private val chargingProgressCreator: EVChargingProgressCreatorProtocol,
    private val errorHandler: ErrorHandler,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val trackingProvider: EVChargingTrackingProtocol
) : Component(), EVChargingTransactionComponentProtocol {

    override val response = Promise<EVChargingStartedTransaction, EVChargingTransactionError, Unit>()

    init {
        this.async {
            this.resumeTransaction()
        }
    }

    private fun resumeTransaction() {
        Logger2.e("[EVProgressFlow] createProgressCreator")
        // Blocks this async work until the progress component's transaction finishes.
        val result = chargingProgressCreator.create(transaction).transaction.waitForResult()
        // The cast assumes the progress only fails with EVChargingProgressError; a null error
        // means the progress succeeded.
        val error = result.error as EVChargingProgressError?

        // A cancelled progress is reported as a cancelled transaction; every other error goes through the error handler
        if (error is EVChargingProgressError.cancelled) {
            response.returnError(EVChargingTransactionError.cancelled())
            return
        }

        // Any progress error other than cancelled is mapped to charger. A null return ends the
        // method before tracking or any ledger write.
        val chargerTransaction: EVChargingStartedTransaction = errorHandler.handlePropagatingError(
            with = result,
            promise = response,
            shouldPropagateError = null,
            mapError = { _: EVChargingProgressError -> EVChargingTransactionError.charger() }
        ) ?: return

        // Only a charge completed with a payment transaction is tracked; other started-transaction
        // variants skip tracking but still reach the ledger update.
        if (chargerTransaction is EVChargingStartedTransaction.completedWithPaymentTransaction) {
            trackingProvider.trackChargeCompleted()
        }

        // The ledger item uses the transaction id as its id and takes its name from the connector
        // display id, so connector 12 gives "Ladestander 12". Its status is completedSuccessfully
        // whichever started-transaction variant came back.
        val item = EVChargingTransactionActivityLedgerItem(
            activityLedgerItemID = transaction.transactionId,
            activityLedgerItemName = "Ladestander ${transaction.connector.displayId}",
            activityLedgerItemStatus = ActivityLedgerItemStatus.completedSuccessfully(transaction)
        )

        activityLedger.addOrUpdate(item, null)

        response.returnValue(chargerTransaction)
    }
}
