/*
 * Holds a parking area id and a selectable flag and, on each create() call, asks the shared
 * factory instance for a new parking price request built from them.
 */
package app.parkingprice

import app.di.AppComponentFactory
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentCreatorProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol

class ProductSelectionPriceRequestCreator(private val parkingAreaId: String, private val selectable: Boolean) : ParkingPriceRequestComponentCreatorProtocol {
    override fun create(): ParkingPriceRequestComponentProtocol {
        return AppComponentFactory.instance.createParkingPriceRequest(parkingAreaId, selectable)
    }
}
