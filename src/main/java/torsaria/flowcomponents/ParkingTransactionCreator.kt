/*
 * Builds parking transaction components from one set of collaborators held by the creator. A new
 * purchase gets a ParkingTransactionComponent wired with the start creator, both tracking
 * providers and end-time validation, keyed by the caller's transaction ID. Resuming an existing
 * ParkingTransaction instead gets a ParkingTransactionResumeComponent wired with resume-state
 * selection and the extend creator. Both kinds receive the progress creator, policy authorization,
 * error handler and both ledgers, plus the per-call payment authorization. Every component this
 * creator returns therefore holds the same collaborator references.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler

import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionCreatorProtocol
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction
import torsaria.policy.PolicyAuthorizationComponentInterface

class ParkingTransactionCreator(
    private val parkingStartCreatorProtocol: ParkingStartCreatorProtocol,
    private val parkingProgressCreatorProtocol: ParkingProgressCreatorProtocol,
    private val parkingPolicyAuthorization: PolicyAuthorizationComponentInterface<ParkingProduct>,
    private val parkingResumeStateSelection: ParkingResumeStateSelection?,
    private val parkingExtendCreatorProtocol: ParkingExtendProductSelectionCreatorProtocol,
    private val errorHandler: ErrorHandler,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val transactionLedger: TransactionLedgerComponent?,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface,
    private val parkingTrackingProvider: ParkingTrackingProviderInterface,
    private val parkingTransactionEndTimeValidationComponent: ParkingTransactionEndTimeValidationComponentInterface
) : ParkingTransactionCreatorProtocol {

    override fun parkingTransactionComponent(
        transactionID: String,
        product: ParkingProduct,
        paymentAuthorization: PaymentAuthorizationComponentInterface
    ): ParkingTransactionComponentProtocol {
        // Arguments are positional, so their order must match ParkingTransactionComponent's
        // constructor; the transaction ID comes after the activity ledger.
        return ParkingTransactionComponent(
            product,
            paymentAuthorization,
            parkingStartCreatorProtocol,
            parkingProgressCreatorProtocol,
            parkingPolicyAuthorization,
            errorHandler,
            activityLedger,
            transactionID,
            transactionLedger,
            paymentAuthorizationTrackingProvider,
            parkingTrackingProvider,
            parkingTransactionEndTimeValidationComponent
        )
    }

    override fun parkingTransactionResumeComponent(
        transaction: ParkingTransaction,
        paymentAuthorization: PaymentAuthorizationComponentInterface
    ): ParkingTransactionComponentProtocol {
        // Passes the stored transaction instead of an ID; the start creator, tracking providers
        // and end-time validation are not given to resumed flows.
        return ParkingTransactionResumeComponent(
            paymentAuthorization,
            transaction,
            parkingResumeStateSelection,
            parkingExtendCreatorProtocol,
            parkingProgressCreatorProtocol,
            parkingPolicyAuthorization,
            errorHandler,
            transactionLedger,
            activityLedger
        )
    }

}
