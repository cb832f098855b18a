/*
 * Holds the collaborators of a parking start and builds a fresh ParkingStartComponent on each
 * startParkingComponent call, so every start gets its own component while the dependencies are
 * shared.
 */
package torsaria.flowcomponents

import dk.brarono.parkingkit.entities.VehicleLocationPoint

import app.errorhandling.ErrorHandler

import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface

internal class ParkingStartComponentCreator(
        private val userLocationComponent: UserLocationComponentProtocol,
        private val vehicleLocation: VehicleLocationPoint?,
        private val activityLedgerComponent: ActivityLedgerComponentInterface,
        private val parkingStartRequestComponent: ParkingStartRequestComponentProtocol,
        private val parkingTrackingProvider: ParkingTrackingProviderInterface,
        private val errorHandler: ErrorHandler,
        private val parkingAreasInvalidationComponent: ParkingAreasInvalidationComponentProtocol,
        private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface
) : ParkingStartCreatorProtocol {
    /**
     * Arguments are positional and follow the ParkingStartComponent constructor order.
     */
    override fun startParkingComponent(): ParkingStartComponentProtocol {
        return ParkingStartComponent(
                userLocationComponent,
                vehicleLocation,
                activityLedgerComponent,
                parkingStartRequestComponent,
                parkingTrackingProvider,
                errorHandler,
                parkingAreasInvalidationComponent,
                parkingSessionsRefreshComponent
        )
    }
}
