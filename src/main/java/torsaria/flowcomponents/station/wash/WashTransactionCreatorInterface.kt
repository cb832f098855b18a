package torsaria.flowcomponents.station.wash

import torsaria.UIComponents.WashConfirmStartProviderInterface
import torsaria.definitions.StationProduct
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.PaymentAuthorizationProviderInterface
import torsaria.flowcomponents.TransactionLedgerComponent
import torsaria.flowcomponents.Vehicle

/**
 * Both methods return the same component type, so new and resumed washes report through one
 * response.
 */
interface WashTransactionCreatorInterface {
    /**
     * Creates a component to start a wash session.
     *
     * @param transactionID a unique identifier for the current transaction flow
     * @param product the station product that is to be initiated
     * @param washProductProvider ui for wash product selection
     * @param washConfirmStartProvider ui for wash session confirmation
     * @param transactionLedger the activity ledger component
     * @param selectedVehicle the user selected vehicle for the session
     */
    fun washTransactionComponent(
        transactionID: String,
        product: StationProduct,
        washProductProvider: WashProductSelectionProviderInterface,
        washConfirmStartProvider: WashConfirmStartProviderInterface,
        washRequestComponent: WashRequestComponentInterface,
        transactionLedger: TransactionLedgerComponent?,
        selectedVehicle: Vehicle?,
        paymentAuthorizationProvider: PaymentAuthorizationProviderInterface
    ): WashTransactionComponentInterface

    /**
     * Continues an existing station transaction, so it takes no product, UI, ledger or vehicle
     * inputs.
     */
    fun washTransactionResumeComponent(
        transaction: StationTransaction
    ): WashTransactionComponentInterface
}
