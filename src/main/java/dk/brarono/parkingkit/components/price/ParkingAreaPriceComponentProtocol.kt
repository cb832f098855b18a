/*
 * Declares the contract for getting a parking area's price as a promise resolving to a
 * ParkingAreaPrice.
 */
package dk.brarono.parkingkit.components.price

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingArea

interface ParkingAreaPriceComponentProtocol {

    fun price(parkingArea: ParkingArea): Promise<ParkingAreaPrice, Exception, Unit>
}
