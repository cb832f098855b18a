package torsaria.flowcomponents.parking.price

/**
 * Makes a price request component; the price component makes one per price request.
 */
interface ParkingPriceRequestComponentCreatorProtocol {
    fun create(): ParkingPriceRequestComponentProtocol
}
