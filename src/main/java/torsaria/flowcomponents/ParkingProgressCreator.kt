/*
 * Builds parking progress components: the creator is constructed once with shared collaborators
 * and a demo-mode flag, and each parkingProgressComponent call pairs them with a per-call
 * transaction and payment authorization component.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionCreatorProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction

class ParkingProgressCreator(

        private val parkingProgressProvider: ParkingProgressProviderProtocol,
        private val parkingStopRequestComponent: ParkingStopRequestComponentProtocol,
        private val parkingExtendCreator: ParkingExtendProductSelectionCreatorProtocol,
        private val parkingProgressStatusComponentCreator: ParkingProgressStatusComponentCreatorProtocol,
        private val errorHandler: ErrorHandler,
        private val parkingTrackingProvider: ParkingTrackingProviderInterface,
        private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface,
        private val isAppDemoMode: Boolean

) : ParkingProgressCreatorProtocol {

    /**
     * Returns a new ParkingProgressComponent on every call, passing the same provider, stop
     * request, extend, status, error, tracking and refresh instances to each one, so all
     * components built by one creator share them.
     */
    override fun parkingProgressComponent(parkingTransaction: ParkingTransaction, paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingProgressComponentProtocol {

        // Arguments are positional, so their order must match the ParkingProgressComponent
        // constructor: the per-call values first, then the injected collaborators and the demo
        // flag.
        return ParkingProgressComponent(
                parkingTransaction,
                paymentAuthorizationComponent,
                this.parkingProgressProvider,
                this.parkingStopRequestComponent,
                this.parkingExtendCreator,
                this.parkingProgressStatusComponentCreator,
                this.errorHandler,
                this.parkingTrackingProvider,
                this.parkingSessionsRefreshComponent,
                this.isAppDemoMode
        )
    }

}
