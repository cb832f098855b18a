/*
 * Holds a price's id, display text, amount and optional ParkingPrice; toString prints amount under
 * "parkingPrice" and the object under "parkingPriceObject".
 */
package parking.model

import dk.brarono.parkingkit.entities.ParkingPrice

data class ParkingPriceInfo(val id: String, val priceText: String, val amount: Double, val parkingPrice: ParkingPrice?) {
    override fun toString(): String =
        "PRPParkingPrice(id=$id, price=$priceText, parkingPrice=$amount, parkingPriceObject=$parkingPrice)"
}
