/*
 * Turns a parking area id and a selectable flag into a creator that later builds a price request
 * from them; nothing is built until create() is called.
 */
package app.parkingprice

import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentCreatorProtocol
import torsaria.flowcomponents.parking.price.ParkingProductSelectionPriceRequestComponentCreatorProtocol

class ParkingProductSelectionCreatorFactory : ParkingProductSelectionPriceRequestComponentCreatorProtocol {
    override fun createWith(parkingAreaId: String, selectable: Boolean): ParkingPriceRequestComponentCreatorProtocol {
        return ProductSelectionPriceRequestCreator(parkingAreaId, selectable)
    }
}
