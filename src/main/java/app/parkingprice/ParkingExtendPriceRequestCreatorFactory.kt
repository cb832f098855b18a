/*
 * Turns a session token into a creator that later builds an extend price request for that session
 * through the shared component factory.
 */
package app.parkingprice

import torsaria.flowcomponents.parking.extend.price.ParkingExtendPriceRequestComponentCreatorProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentCreatorProtocol

class ParkingExtendPriceRequestCreatorFactory : ParkingExtendPriceRequestComponentCreatorProtocol{
    override fun createWith(sessionToken: String): ParkingPriceRequestComponentCreatorProtocol {
        return SessionParkingPriceRequestCreator(sessionToken)
    }
}
