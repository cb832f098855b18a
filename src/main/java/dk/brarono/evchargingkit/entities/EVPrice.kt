/*
 * Holds a per-kWh price decoded from the JSON field pricePerkWh. displayPrice formats the price in
 * the default locale with at most two decimals, so 3.456 DKK shows as "3.46 DKK/kWh".
 */
package dk.brarono.evchargingkit.entities

import java.text.NumberFormat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EVPrice(
    val id: Int,
    @SerialName("pricePerkWh")
    val pricePrkWh: Double,
    val currency: String,
    val version: String
) {

    val displayPrice : String
        get() {
            val formatter = NumberFormat.getInstance()
            formatter.maximumFractionDigits = 2
            val priceStr = formatter.format(pricePrkWh)
            return "$priceStr $currency/kWh"
        }
}
