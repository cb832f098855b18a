/*
 * Builds a price component for one parking area. The injected request creator is configured with
 * the area id and free-minutes flag, and the resulting request component is wrapped in a new
 * ParkingPriceComponent.
 */
package torsaria.flowcomponents.parking.product_selection

import torsaria.flowcomponents.parking.price.ParkingPriceComponent
import torsaria.flowcomponents.parking.price.ParkingPriceComponentProtocol
import torsaria.flowcomponents.parking.price.ParkingProductSelectionPriceRequestComponentCreatorProtocol

public class ParkingProductSelectionPriceCreator(
    private val parkingPriceRequestComponentCreator: ParkingProductSelectionPriceRequestComponentCreatorProtocol
) : ParkingProductSelectionPriceCreatorProtocol {
    /**
     * Each call creates a fresh component that no other caller shares.
     */
    override fun parkingPriceComponent(parkingAreaId: String, freeMinutesUsed: Boolean): ParkingPriceComponentProtocol =
        ParkingPriceComponent(
            parkingPriceRequestComponentCreator = parkingPriceRequestComponentCreator.createWith(
                    parkingAreaId = parkingAreaId,
                    freeMinutesUsed = freeMinutesUsed,
            )
        )
}
