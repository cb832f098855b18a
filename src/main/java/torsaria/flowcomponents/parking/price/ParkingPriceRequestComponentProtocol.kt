/*
 * Declares the dependency that requests a parking price for an end time and optional vehicle id,
 * returning a promise of a price or request error.
 */
package torsaria.flowcomponents.parking.price

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import java.util.Date

/** Price request component dependency */
interface ParkingPriceRequestComponentProtocol {
    /**
     * The vehicleId is null when the job has no selected vehicle.
     */
    fun price(endTime: Date, vehicleId: String?): Promise<ParkingPrice, ParkingRequestError, Unit>
}
