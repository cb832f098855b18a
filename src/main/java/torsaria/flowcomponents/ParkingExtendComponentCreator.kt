/*
 * Holds every collaborator of a parking extension except the payment authorization, which is fixed
 * at construction, and builds a new ParkingExtendComponent on each create call. Every instance
 * built this way shares the same injected request, ledger, error handler, tracking, end time
 * validation and session refresh components. Only the payment authorization component differs per
 * call, so one creator can serve extensions paid by different means.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.ParkingExtendComponent
import torsaria.flowcomponents.parking.extend.ParkingExtendComponentProtocol
import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

class ParkingExtendComponentCreator(
    private val parkingExtendRequestComponent: ParkingExtendRequestComponentProtocol,
    private val activityLedgerComponent: ActivityLedgerComponentInterface,
    private val errorHandler: ErrorHandler,
    private val parkingTrackingProvider: ParkingTrackingProviderInterface,
    private val parkingTransactionEndTimeValidationComponent: ParkingTransactionEndTimeValidationComponentInterface,
    private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface
) :
    ParkingExtendComponentCreatorProtocol {
    /**
     * Arguments are passed by position, so their order must match the ParkingExtendComponent
     * constructor.
     */
    override fun create(paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingExtendComponentProtocol {
        return ParkingExtendComponent(
            paymentAuthorizationComponent,
            parkingExtendRequestComponent,
            activityLedgerComponent,
            errorHandler,
            parkingTrackingProvider,
            parkingTransactionEndTimeValidationComponent,
            parkingSessionsRefreshComponent
        )
    }
}
