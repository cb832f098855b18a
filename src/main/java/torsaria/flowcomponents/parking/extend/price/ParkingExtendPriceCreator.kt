/*
 * Builds a price component for extending parking and hands it a request component created for the
 * given session token.
 */
package torsaria.flowcomponents.parking.extend.price

import torsaria.flowcomponents.parking.price.ParkingPriceComponent
import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol

class ParkingExtendPriceCreator(
    private val ParkingExtendPriceRequestComponentCreator: ParkingExtendPriceRequestComponentCreatorProtocol
) : ParkingExtendPriceCreatorProtocol {

    /**
     * Each call builds a new request component and a new price component, and nothing is kept
     * between calls.
     */
    override fun parkingPriceComponent(sessionToken: String): ParkingPriceComponentProtocol {
        return ParkingPriceComponent(ParkingExtendPriceRequestComponentCreator.createWith(sessionToken))
    }

}
