/*
 * Declares the request that quotes the first hour of parking for an area between two times,
 * resolving to a ParkingPrice or failing with a ParkingRequestError.
 */
package dk.brarono.parkingkit.components.price

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import java.util.Date

interface ParkingAreaPriceRequestComponentProtocol {

    fun priceForFirstHour(
        currentTime: Date?,
        endTime: Date?,
        parkingAreaId: String?,
        freeMinutesUsed: Boolean
    ): Promise<ParkingPrice, ParkingRequestError, Unit>
}
