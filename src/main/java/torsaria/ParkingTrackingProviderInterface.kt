/*
 * Declares the parking analytics callbacks; each one returns Unit, so callers never wait on them.
 */
package torsaria

import definitions.TransactionError
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * The app's analytics of parking: start, extend, restart and stop, and their errors.
 */
interface ParkingTrackingProviderInterface {
    fun trackParkingExpiryInfo()
    fun trackParkingExtend()
    fun trackParkingExtendError(error: ParkingRequestError)
    /**
     * Restart and start report the same transaction ID, payment type and price; start errors use
     * TransactionError, whereas extend and stop errors use ParkingRequestError.
     */
    fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice)
    fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice)
    fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError)
    fun trackParkingStop()
    fun trackParkingStopError(error: ParkingRequestError)
}
