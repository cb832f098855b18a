/*
 * Forwards each parking tracking call unchanged to the wrapped provider, except
 * trackParkingStarted, which becomes a restart report when isRestart is set. Because it is both a
 * Component and a ParkingTrackingProviderInterface, it can be passed wherever a tracking provider
 * is expected, and the start-or-restart choice is fixed when it is constructed.
 */
package torsaria.flowcomponents.parking.Start

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingStartTypeTrackingComponent(
    val isRestart: Boolean,
    val parkingTrackingProvider: ParkingTrackingProviderInterface): Component(), ParkingTrackingProviderInterface {

    override fun trackParkingExpiryInfo() {
        parkingTrackingProvider.trackParkingExpiryInfo()
    }

    override fun trackParkingExtend() {
        parkingTrackingProvider.trackParkingExtend()
    }

    override fun trackParkingExtendError(error: ParkingRequestError) {
        parkingTrackingProvider.trackParkingExtendError(error)
    }

    /**
     * A direct restart call is forwarded as is, whatever isRestart holds.
     */
    override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
        parkingTrackingProvider.trackParkingRestarted(transactionID, paymentMethodType, price)
    }

    override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {
        parkingTrackingProvider.trackParkingStartError(paymentMethodType, error)
    }

    override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {
        // Example: with isRestart true, trackParkingStarted("T1", type, price) reaches the wrapped
        // provider as trackParkingRestarted("T1", type, price), so it is never recorded as a fresh
        // start; with isRestart false it passes through unchanged.
        when (isRestart) {
            true -> parkingTrackingProvider.trackParkingRestarted(transactionID, paymentMethodType, price)
            else -> parkingTrackingProvider.trackParkingStarted(transactionID, paymentMethodType, price)
        }
    }

    override fun trackParkingStop() {
        parkingTrackingProvider.trackParkingStop()
    }

    override fun trackParkingStopError(error: ParkingRequestError) {
        parkingTrackingProvider.trackParkingStopError(error)
    }
}
