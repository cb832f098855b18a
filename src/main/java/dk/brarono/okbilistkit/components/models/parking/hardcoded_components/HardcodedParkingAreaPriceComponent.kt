/*
 * Answers a parking-area price lookup with a fixed text rather than a computed amount, after a
 * one-second Thread.sleep inside the async block.
 */
package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.price.ParkingAreaPrice
import dk.brarono.parkingkit.components.price.ParkingAreaPriceComponentProtocol
import dk.brarono.parkingkit.entities.areas.ParkingArea

class HardcodedParkingAreaPriceComponent: Component(), ParkingAreaPriceComponentProtocol {
    override fun price(parkingArea: ParkingArea): Promise<ParkingAreaPrice, Exception, Unit> = async { _ ->
        Thread.sleep(1000)
        // Only an exact, case-sensitive match on "Blå" gets the 12 DKK text; every other name,
        // including an empty one, gets the 24 DKK text.
        if (parkingArea.name == "Blå") {
            return@async success(ParkingAreaPrice.price("12 DKK for første time"))
        } else {
            return@async success(ParkingAreaPrice.price("24 DKK for første time"))
        }
    }
}
