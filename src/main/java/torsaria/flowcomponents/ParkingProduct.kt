/*
 * Parking purchase product carrying its end time, price and vehicle. The type defaults to parking
 * and didUseFreeMinutes defaults to true.
 */
package torsaria.flowcomponents

import dk.brarono.parkingkit.entities.ParkingPrice
import java.util.Date
import torsaria.definitions.ProductType
import torsaria.definitions.PurchaseProduct

data class ParkingProduct(
    override val id: String,

    override val type: ProductType = ProductType.parking,
    val endTime: Date,
    val parkingProductPrice: ParkingPrice,
    val vehicle: Vehicle,
    val didUseFreeMinutes: Boolean = true,
) : PurchaseProduct<String> {


    /**
     * The empty companion gives other code a place to attach extension functions on
     * ParkingProduct.Companion.
     */
    companion object
}
