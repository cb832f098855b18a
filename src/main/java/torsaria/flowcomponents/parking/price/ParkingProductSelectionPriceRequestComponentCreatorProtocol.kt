package torsaria.flowcomponents.parking.price

/**
 * Makes the price request creator of one parking area, with or without the area's free minutes.
 */
interface ParkingProductSelectionPriceRequestComponentCreatorProtocol {
    fun createWith(parkingAreaId: String, freeMinutesUsed: Boolean): ParkingPriceRequestComponentCreatorProtocol
}
