/*
 * Selection contract. One product overload records a chosen product and its free minutes flag
 * without returning anything. The other builds a product from an initial product asynchronously
 * and can fail with ParkingProductSelectionError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

interface ParkingProductSelectionComponentProtocol {

    fun resetProductSelection()
    fun product(parkingProduct: ParkingProduct, didUseFreeMinutes: Boolean)

    fun product(initialProduct: ParkingProductInitialProduct): Promise<ParkingProduct, ParkingProductSelectionError, Unit>

}
