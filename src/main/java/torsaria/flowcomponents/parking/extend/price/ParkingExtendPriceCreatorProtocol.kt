package torsaria.flowcomponents.parking.extend.price

import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol

/**
 * Makes the price component for extending one parking session.
 */
interface ParkingExtendPriceCreatorProtocol {
    fun parkingPriceComponent(sessionToken: String): ParkingPriceComponentProtocol
}
