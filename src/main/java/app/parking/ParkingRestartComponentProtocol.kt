/*
 * Contract for starting a parking again from an existing session with a given price and payment
 * method type. The promise yields the new session or a PRPParkingStartError, and
 * ParkingRestartComponent implements it.
 */
package app.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface ParkingRestartComponentProtocol {
    fun restartParking(session: LocalParkingSession,
                       price: ParkingPrice,
                       type: PaymentMethodType
    ): Promise<LocalParkingSession, PRPParkingStartError, Unit>
}
