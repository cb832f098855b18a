package torsaria.flowcomponents.parking.extend.price

import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentCreatorProtocol

/**
 * Makes the price request creator for extending one parking session.
 */
interface ParkingExtendPriceRequestComponentCreatorProtocol {
    fun createWith(sessionToken: String): ParkingPriceRequestComponentCreatorProtocol
}
