package app.parking

import app.carderror.ConfiguredErrorHandler
import app.parking.payment.ParkingExtender
import app.parking.payment.ParkingPriceCalculator
import app.parking.payment.ParkingSessionRepository
import app.parking.payment.ParkingStopComponentProtocol
import servertime.DateProvider
import dk.brarono.componentkit2.Component
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import parking.model.ParkingPriceInfo
import parking.model.ParkingSessionWithPayment
import torsaria.ParkingTrackingProviderInterface

/**
 * Bundles the repository, area, price, extend, stop, server-time, error and tracking components
 * that the parking session flow uses. It adds no behaviour of its own.
 */
class ParkingSessionFlowComponent constructor(
        val parkingSessionComponent: ParkingSessionRepository,
        val parkingAreasComponent: ParkingAreasComponentProtocol,
        val parkingPriceComponent: ParkingPriceCalculator,
        val parkingExtendOrRestartComponent: ParkingExtender,
        val parkingStopComponent: ParkingStopComponentProtocol,
        val parkingServerTimeComponent: DateProvider,
        val errorHandler: ConfiguredErrorHandler,
        val trackingProvider: ParkingTrackingProviderInterface
) : Component() {
    /**
     * Null until a session is assigned.
     */
    var selectedSession: ParkingSessionWithPayment? = null
    /**
     * Starts empty and is mutated in place, so holders of this reference see later changes.
     */
    var parkingSessions: MutableList<ParkingPriceInfo> = mutableListOf()
}
