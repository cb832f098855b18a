/*
 * Holds a session token and, on each create() call, asks the shared factory for an extend price
 * request, which is returned as the plain price request protocol.
 */
package app.parkingprice

import app.di.AppComponentFactory
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentCreatorProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol

class SessionParkingPriceRequestCreator(private val sessionToken: String) : ParkingPriceRequestComponentCreatorProtocol{
    override fun create(): ParkingPriceRequestComponentProtocol {
        return AppComponentFactory.instance.createParkingExtendPriceRequest(sessionToken)
    }
}
