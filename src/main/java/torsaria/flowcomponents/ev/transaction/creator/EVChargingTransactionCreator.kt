/*
 * Builds the EV charging transaction components: one that starts a new charging transaction and
 * one that resumes an existing one. Dependencies shared across sessions (policy, activity ledger,
 * tracking, error handling, payment tracking, progress creator and the MobilePay order component)
 * are held by the creator, while per-session inputs come with each call. Both methods construct a
 * new component and return it as EVChargingTransactionComponentProtocol, so callers observe either
 * one through the same interface.
 */
package torsaria.flowcomponents.ev.transaction.creator

import app.errorhandling.ErrorHandler
import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.definitions.ev.EVChargingProduct
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.ev.progress.creator.EVChargingProgressCreatorProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionComponent
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionComponentProtocol
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionResumeComponent
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.policy.PolicyAuthorizationComponentInterface

class EVChargingTransactionCreator(private val policy:
                                   PolicyAuthorizationComponentInterface<EVChargingProduct>,
                                   private val activityLedger: ActivityLedgerComponentInterface,
                                   private val trackingProvider: EVChargingTrackingProtocol,
                                   private val errorHandler: ErrorHandler,
                                   private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface,
                                   private val chargingProgressCreator: EVChargingProgressCreatorProtocol,
                                   private val mobilePayOrderComponent: MobilePayOrderComponentProtocol
) : EVChargingTransactionCreatorProtocol {


    /**
     * Combines the per-session inputs (transaction id, product, payment authorization, start
     * request and price update delegate) with the held dependencies. The same
     * chargingProgressCreator also serves the resume path.
     */
    override fun evChargingTransactionComponent(
            transactionId: String,
            product: EVChargingProduct,
            paymentAuthorization: PaymentAuthorizationComponentInterface,
            requestComponent: EVChargingStartRequestComponentProtocol,
            priceUpdateDelegate: EVChargingStationsPriceUpdateProtocol
        ): EVChargingTransactionComponentProtocol {
        // Arguments are positional, so this order must match the EVChargingTransactionComponent
        // constructor exactly; swapping two parameters of the same type would compile but wire
        // them wrongly.
        return EVChargingTransactionComponent(transactionId, product, policy, activityLedger, paymentAuthorization,
                chargingProgressCreator, requestComponent,
                errorHandler, trackingProvider, paymentAuthorizationTrackingProvider,
                mobilePayOrderComponent, priceUpdateDelegate
        )
    }


    /**
     * Needs only the transaction. Resuming skips policy checks, payment authorization and the
     * start request, and only follows progress to completion.
     */
    override fun evChargingTransactionResumeComponent(
            transaction: EVChargingTransaction): EVChargingTransactionComponentProtocol {
        // Receives a subset of the held dependencies; policy, payment tracking and the MobilePay
        // order component are not passed.
        return EVChargingTransactionResumeComponent(
            transaction,
            chargingProgressCreator,
            errorHandler,
            activityLedger,
            trackingProvider
        )
    }
}
