/*
 * Resumes an existing parking transaction on a background task started at construction, and
 * settles the single `response` promise exactly as one of its branches decides. The resume-state
 * selection picks either the progress path directly or an extension flow whose extended
 * transaction is then fed into the same progress path. The progress path branches on session
 * status: an active session runs the progress component and records a completed ledger item on
 * success, while an expired session builds a completed payment transaction from stored session
 * data without any further flow. Each `waitForResult` blocks the background task until that
 * sub-flow ends.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionCreatorProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction
import torsaria.policy.PolicyAuthorizationComponentInterface

class ParkingTransactionResumeComponent(
    private val paymentAuthorizationComponent: PaymentAuthorizationComponentInterface,
    private val transaction: ParkingTransaction,
    private val parkingResumeStateSelection: ParkingResumeStateSelection?,
    private val parkingExtendCreatorProtocol: ParkingExtendProductSelectionCreatorProtocol,
    private val parkingProgressCreatorProtocol: ParkingProgressCreatorProtocol,
    private val parkingPolicyAuthorization: PolicyAuthorizationComponentInterface<ParkingProduct>,
    private val errorHandler: ErrorHandler,
    private val transactionLedger: TransactionLedgerComponent?,
    private val activityLedger: ActivityLedgerComponentInterface
) : ParkingTransactionComponentProtocol, Component() {

    /**
     * Callers of the protocol observe the resumed transaction's outcome here; each branch below
     * settles it at most once with a value, an error or a cancellation.
     */
    override val response = Promise<ParkingStartedTransaction, ParkingTransactionError, Unit>()

    init {
        // Starts as soon as the component is built, so every constructor dependency must be usable
        // at that point; running inside `async` keeps the blocking waits below off the
        // constructing caller.
        async { resumeParking(transaction = this.transaction) }
    }

    private fun resumeParking(transaction: ParkingTransaction) {
        // A null selection, like any value other than progress or extend, ends the flow with an
        // unknown error.
        when (parkingResumeStateSelection) {
            ParkingResumeStateSelection.progress -> showTransactionProgress(transaction = transaction)
            ParkingResumeStateSelection.extend -> showTransactionExtension(transaction = transaction)
            else -> response.returnError(ParkingTransactionError.unknown())
        }
    }

    private fun showTransactionExtension(transaction: ParkingTransaction) {

        // The extension flow is built around the same payment authorization component, so any
        // payment it needs is authorized through it.
        val result =  parkingExtendCreatorProtocol
            .create(paymentAuthorizationComponent)
            .extend(transaction)
            .waitForResult()

        when (result.resultType) {
            // On success the extended transaction, not the original, is checked and shown, so an
            // extension only yields a response once progress finishes.
            Result.ResultType.SUCCESS -> showTransactionProgress(transaction = result.getValue())
            Result.ResultType.ERROR -> {
                // Every extension error becomes a cancellation left marked unhandled, unlike the
                // progress-path cancellation below, which is marked handled.
                val error = ParkingTransactionError.cancelled()
                error.handled = false
                response.returnError(error)
            }
            Result.ResultType.CANCELLED -> response.cancel()
            else -> {}
        }
    }

    private fun showTransactionProgress(transaction: ParkingTransaction) {
        // The session status is compared with the enum's raw value, so a status outside active and
        // expired matches neither branch.
        if (transaction.parkingSession.status == ParkingSessionStatus.active.rawValue) {
            val result = parkingProgressCreatorProtocol
                .parkingProgressComponent(parkingTransaction = transaction, paymentAuthorizationComponent)
                .transaction
                .waitForResult()

            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    // `completed` combines the progress result with the transaction passed in
                    // here, giving the token used as the ledger item ID and the transaction stored
                    // in the ledger status.
                    val (dummyTransactionToken, parkingTransaction) =
                        result.getValue().completed(originalParkingTransaction = transaction)
                    
                    val activityLedgerItem = ParkingTransactionActivityLedgerItem(
                        activityLedgerItemID = dummyTransactionToken,
                        activityLedgerItemName = "",
                        activityLedgerItemStatus = ActivityLedgerItemStatus.completedSuccessfully(transaction = parkingTransaction),
                    )
                    // The ledger update is requested before `response` is settled, so the item
                    // exists by the time observers receive the value.
                    activityLedger.addOrUpdate(item = activityLedgerItem, null)
                    response.returnValue(result.getValue())
                }
                Result.ResultType.ERROR -> {
                    // Only a progress cancellation keeps its meaning, as a handled cancellation;
                    // any other progress error is reported as a generic parking error.
                    val error = when(result.getError()) {
                        is ParkingProgressError.cancelled -> {
                            ParkingTransactionError.cancelled().also { it.handled = true }
                        }
                        else -> ParkingTransactionError.parking()
                    }
                    response.returnError(error)
                }
                Result.ResultType.CANCELLED -> {
                    response.cancel()
                }
                else -> {}
            }
        } else if (transaction.parkingSession.status == ParkingSessionStatus.expired.rawValue) {

            // An expired session needs no UI: every payment field is read from the nested stored
            // session.
            val token = transaction.parkingSession.parkingSession.token
            val transactionId = transaction.parkingSession.parkingSession.paymentExtra.transactionId
            val paymentMethodToken = transaction.parkingSession.parkingSession.paymentExtra.paymentMethodToken
            val vehicleRegistrationNumber = transaction.parkingSession.parkingSession.vehicleRegistrationNumber
            // When `vehicleLocation()` is null, both coordinates become null.
            val parkingLatitude = transaction.parkingSession.parkingSession.vehicleLocation()?.latitude
            val parkingLongitude = transaction.parkingSession.parkingSession.vehicleLocation()?.longitude
            val price = transaction.parkingSession.parkingSession.price
            val isCancelled = transaction.parkingSession.parkingSession.isCancelled
            // Read from the same price field as `price`, so the original price always equals the
            // price on this path.
            val orgPrice = transaction.parkingSession.parkingSession.price
            val paymentTransactionData =
                PaymentTransactionData.ParkingPaymentTransactionData(
                    sessionToken = token,
                    transactionID = transactionId,
                    paymentMethodToken = paymentMethodToken,
                    vehicleRegistrationNumber = vehicleRegistrationNumber,
                    vehicleLocationLatitude = parkingLatitude,
                    vehicleLocationLongitude = parkingLongitude,
                    price = price,
                    originalPrice = orgPrice,
                    isCancelled = isCancelled
                )

            // The payment method ID comes from the transaction itself rather than from the stored
            // session.
            val transactionPayment = PaymentTransaction.completed(
                transactionData = paymentTransactionData,
                paymentMethodID = transaction.paymentMethodID
            )
            val parkingToken = transaction.parkingSession.parkingSession.token
            // No activity ledger entry is written on this path, unlike the active-session success
            // branch.
            val completedTransaction = ParkingStartedTransaction.completedWithPaymentTransaction(
                sessionToken = parkingToken,
                paymentTransaction = transactionPayment)
            response.returnValue(completedTransaction)
        }
    }
}
