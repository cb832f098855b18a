/*
 * Declares the price lookup for extending a session: the answer arrives through a promise that
 * succeeds with a ParkingPrice or fails with PRPParkingPriceError.
 */
package app.parking.payment

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError
import java.util.Date

/**
 * Prices moving a session's end from originalEndtime to newEndTime.
 */
interface ParkingPriceCalculator {
    fun calculatePrice(
        originalEndtime: Date,
        newEndTime: Date,
        parkingSession: LocalParkingSession
    ): Promise<ParkingPrice, PRPParkingPriceError, Unit>
}
