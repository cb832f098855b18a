/*
 * Builds pump transaction components for the purchase flow. Shared collaborators are injected once
 * through the constructor and handed to every component this creator makes. A new transaction gets
 * a PumpTransactionComponent that combines those collaborators with per-call values: the product,
 * the transaction ID, the payment authorization and an optional ledger. A recorded
 * StationTransaction is turned into a PumpTransactionResumeComponent, which needs fewer
 * collaborators.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PumpOpenCreatorInterface
import torsaria.flowcomponents.station.pump.PumpRequestComponentInterface
import torsaria.flowcomponents.station.pump.PumpTransactionComponent
import torsaria.flowcomponents.station.pump.PumpTransactionComponentInterface
import torsaria.flowcomponents.station.pump.PumpTransactionCreatorInterface
import torsaria.flowcomponents.station.pump.PumpTransactionResumeComponent
import torsaria.policy.PolicyAuthorizationComponentInterface

class ProductPurchasePumpTransactionCreator(
    private val policy: PolicyAuthorizationComponentInterface<StationProduct>,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val pumpOpenCreator: PumpOpenCreatorInterface,
    private val pumpRequest: PumpRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val pumpTrackingProvider: PumpTrackingProviderInterface,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface
) : PumpTransactionCreatorInterface {




    /**
     * transactionLedger may be null and is passed through unchanged. Each call returns a new
     * component instance.
     */
    override fun pumpTransactionComponent(
        transactionID: String,
        product: StationProduct,
        paymentAuthorization: PaymentAuthorizationComponentInterface,
        pumpRequestComponent: PumpRequestComponentInterface,
        transactionLedger: TransactionLedgerComponent?
    ): PumpTransactionComponentInterface {

        // Arguments are positional, so their order must match the PumpTransactionComponent
        // constructor's parameter list exactly.
        return PumpTransactionComponent(
            this.policy,
            this.activityLedger,
            paymentAuthorization,
            this.pumpOpenCreator,
            this.pumpRequest,
            this.errorHandler,
            product,
            transactionID,
            transactionLedger,
            pumpTrackingProvider,
            paymentAuthorizationTrackingProvider

        )
    }

    override fun pumpTransactionResumeComponent(transaction: StationTransaction): PumpTransactionComponentInterface {

        // Resuming passes no policy, payment authorization or request component. The component
        // works from the given transaction plus the shared opener, error handler, tracking and
        // ledger.
        return PumpTransactionResumeComponent(
            transaction,
            pumpOpenCreator,
            errorHandler,
            pumpTrackingProvider,
            activityLedger
        )

    }


}
