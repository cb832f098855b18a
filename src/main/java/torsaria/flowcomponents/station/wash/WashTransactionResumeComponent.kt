/*
 * Resumes an already started station wash transaction. Construction schedules the work
 * asynchronously; that work waits for the wash-started component's result, records the wash in the
 * activity ledger, then resolves the response promise. The success value is returned only after
 * tracking and the ledger update.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ErrorHandler
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.station.pump.PumpTransactionActivityLedgerItem

class WashTransactionResumeComponent(
        private val transaction: StationTransaction,
        private val washStartedCreator: WashStartedCreatorInterface,
        private val errorHandler: ErrorHandler,
        private val activityLedger: ActivityLedgerComponentInterface,
        private val washTrackingProvider: WashTrackingProviderInterface
) : Component(), WashTransactionComponentInterface {

    override val response = Promise<WashStartedTransaction, WashTransactionError, Unit>()

    init {
        async { resumeTransaction() }
    }

    private fun resumeTransaction() {
        val resumedTransactionPromise = washStartedCreator.washStartedComponent(transaction, "")

        // Blocks on the resumed transaction. If the handler yields null, the method returns early
        // and skips tracking, the ledger and returnValue. This local shadows the constructor
        // field, hence this.transaction below.
        val transaction = errorHandler.handlePropagatingError(resumedTransactionPromise.transaction.waitForResult(), response, null) {
            WashTransactionError.wash(TransactionError.createUnknownError())
        } ?: return

        if (transaction is WashStartedTransaction.completedWithPaymentTransaction) {
            washTrackingProvider.trackWashEnded()
        }

        // The item is always marked completedSuccessfully, whichever started-transaction variant
        // came back; e.g. displayID "4" gives the name "Vaskehal \n (4)" with a line break.
        activityLedger.addOrUpdate(
                PumpTransactionActivityLedgerItem(
                        activityLedgerItemID = this.transaction.transactionID,
                        activityLedgerProductID = this.transaction.product().id,
                        activityLedgerStationID = this.transaction.product().stationID,
                        activityLedgerItemName = "Vaskehal \n (" + this.transaction.product().displayID + ")",
                        activityLedgerItemStatus = ActivityLedgerItemStatus.completedSuccessfully(this.transaction)
                )
        )

        response.returnValue(transaction)
    }
}
