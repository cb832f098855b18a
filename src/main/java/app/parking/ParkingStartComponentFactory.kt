/*
 * Builds a ParkingStartComponent for a given location. It passes on the injected request
 * component, tracking provider and error handler, and creates new instances of the remaining
 * collaborators on every call. ParkingRestartComponent calls it once per restart.
 */
package app.parking

import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import app.errorhandling.ErrorHandler
import location.LocationFactory
import dk.brarono.componentkit2.Component
import shape.dk.okbil.extendparkingnotification.components.PRPUserLocationComponent
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.ActivityLedgerComponent
import torsaria.flowcomponents.ParkingStartComponent
import torsaria.flowcomponents.ParkingStartComponentProtocol
import torsaria.flowcomponents.ParkingStartRequestComponentProtocol

class ParkingStartComponentFactory(
        private val requestComponent: ParkingStartRequestComponentProtocol,
        private val trackingProvider: ParkingTrackingProviderInterface,
        private val errorHandler: ErrorHandler
) : Component(), ParkingStartComponentFactoryProtocol {
    /**
     * A null location passes null for both coordinates, and the point handed on is newly built by
     * createRoadsPoint. NoOpParkingSessionsRefresh is wired in, so a reload requested by the start
     * component does nothing.
     */
    override fun createStartComponent(location: GeoPoint?): ParkingStartComponentProtocol =
            ParkingStartComponent(PRPUserLocationComponent(), LocationFactory.createRoadsPoint(
                    location?.let { it as LatLngPoint }?.latitude,
                    location?.let { it as LatLngPoint }?.longitude
            ), ActivityLedgerComponent(), requestComponent, trackingProvider, errorHandler, ParkingAreasInvalidationComponent2(), NoOpParkingSessionsRefresh())
}
