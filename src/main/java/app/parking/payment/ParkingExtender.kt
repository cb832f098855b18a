package app.parking.payment

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingExtendOrRestartError
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Extends a parking session, or restarts it when it can no longer be extended; the result tells
 * which of the two happened.
 */
interface ParkingExtender {
    fun extendSession(
        parkingSession: LocalParkingSession,
        totalPrice: ParkingPrice,
        paymentMode: PaymentMethodType
    ): Promise<Pair<LocalParkingSession, ParkingFailure>, PRPParkingExtendOrRestartError, Unit>
}
