package torsaria.flowcomponents.parking.product_selection

import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol

/**
 * Makes the price component of a product selection in one parking area.
 */
interface ParkingProductSelectionPriceCreatorProtocol {
    fun parkingPriceComponent(parkingAreaId: String, freeMinutesUsed: Boolean): ParkingPriceComponentProtocol
}
