/*
 * Builds wash transaction components for the purchase flow, injecting shared collaborators once
 * and combining them with per-call values. A new wash gets a WashTransactionComponent that takes
 * the product, the transaction ID, the selection and confirm-start providers, the payment
 * authorization provider, the request component, an optional ledger and an optional vehicle. A
 * recorded StationTransaction is turned into a WashTransactionResumeComponent. Both methods return
 * a new component on each call.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.UIComponents.WashConfirmStartProviderInterface
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderInterface
import torsaria.flowcomponents.station.wash.WashRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStartedCreatorInterface
import torsaria.flowcomponents.station.wash.WashTransactionComponent
import torsaria.flowcomponents.station.wash.WashTransactionComponentInterface
import torsaria.flowcomponents.station.wash.WashTransactionCreatorInterface
import torsaria.flowcomponents.station.wash.WashTransactionResumeComponent
import torsaria.policy.PolicyAuthorizationComponentInterface

class ProductPurchaseWashTransactionCreator(
    private val washConfigurationProvider: WashConfigurationProviderInterface,
    private val policy: PolicyAuthorizationComponentInterface<StationProduct>,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val washstartedCreator: WashStartedCreatorInterface,
    private val errorHandler: ErrorHandler,
    private val washTrackingProvider: WashTrackingProviderInterface,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface

) : WashTransactionCreatorInterface {



    /**
     * transactionLedger and selectedVehicle may be null and are passed through unchanged. The wash
     * configuration, policy, activity ledger, started-creator and tracking providers always come
     * from this creator's fields.
     */
    override fun washTransactionComponent(
        transactionID: String,
        product: StationProduct,
        washProductProvider: WashProductSelectionProviderInterface,
        washConfirmStartProvider: WashConfirmStartProviderInterface,
        washRequestComponent: WashRequestComponentInterface,
        transactionLedger: TransactionLedgerComponent?,
        selectedVehicle: Vehicle?,
        paymentAuthorizationProvider: PaymentAuthorizationProviderInterface
    ): WashTransactionComponentInterface {

        // Arguments are positional, so this order must match the WashTransactionComponent
        // constructor exactly.
        return WashTransactionComponent(
            transactionID,
            product,
            this.washConfigurationProvider,
            washProductProvider,
            washConfirmStartProvider,
            paymentAuthorizationProvider,
            policy,
            washRequestComponent,
            errorHandler,
            transactionLedger,
            this.activityLedger,
            this.washstartedCreator,
            this.washTrackingProvider,
            this.paymentAuthorizationTrackingProvider,
            selectedVehicle
        )

    }

    override fun washTransactionResumeComponent(transaction: StationTransaction): WashTransactionComponentInterface {

        // The resume component gets only the started-creator, error handler, activity ledger and
        // wash tracking. No policy, configuration or payment authorization is passed.
        return WashTransactionResumeComponent(
            transaction,
            washstartedCreator,
            errorHandler,
            activityLedger,
            washTrackingProvider
        )
    }



}
