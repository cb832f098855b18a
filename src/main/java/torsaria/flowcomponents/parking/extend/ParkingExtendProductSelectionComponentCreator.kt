/*
 * Builds product selection components for parking extension. Each create call combines the
 * provider, price creator, extend creator, error handler, refresh component and demo flag held
 * here with the payment authorization component passed in.
 */
package torsaria.flowcomponents.parking.extend

import app.errorhandling.ErrorHandler
import torsaria.flowcomponents.ParkingExtendComponentCreatorProtocol
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.price.ParkingExtendPriceCreatorProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

class ParkingExtendProductSelectionComponentCreator(
    private val parkingExtendProductSelectionProvider: ParkingExtendProductSelectionProviderProtocol,
    private val parkingPriceCreator: ParkingExtendPriceCreatorProtocol,
    private val parkingExtendComponentCreator: ParkingExtendComponentCreatorProtocol,
    private val errorHandler: ErrorHandler,
    private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface,
    private val isDemoModeEnabled: Boolean
): ParkingExtendProductSelectionCreatorProtocol {

    /**
     * Each call returns a new instance, so per-run state such as the price component is never
     * shared between two extensions.
     */
    override fun create(paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingExtendProductSelectionComponentProtocol =
        ParkingExtendProductSelectionComponent(
            paymentAuthorizationComponent,
            parkingExtendProductSelectionProvider,
            parkingPriceCreator,
            parkingExtendComponentCreator,
            errorHandler,
            parkingSessionsRefreshComponent,
            isDemoModeEnabled
        )
}
