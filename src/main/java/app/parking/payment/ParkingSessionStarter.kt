package app.parking.payment

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import parking.model.ParkingExtendResult
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Asks the server to extend the session with the given token.
 */
interface ParkingSessionStarter {
    fun startSession(
        parkingSessionToken: String,
        totalPrice: ParkingPrice?,
        paymentMode: PaymentMethodType
    ): Promise<ParkingExtendResult, ParkingRequestError, Unit>
}
