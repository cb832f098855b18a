/*
 * Models the data behind three kinds of completed payments (parking, product purchases and EV
 * charging) as subclasses of one sealed class, so a `when` over the base type can cover every kind
 * without an else branch. Only the EV charging variant is serializable. It maps differently named
 * JSON keys onto its properties and derives display strings for its quantity and address.
 */
package torsaria.definitions

import app.bootstrap.AppState
import app.util.date.StrictDateSerializer
import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.ParkingPrice
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class PaymentTransactionData {
    data class ParkingPaymentTransactionData(
        val sessionToken: String,
        val transactionID: String,
        val paymentMethodToken: String,
        val vehicleRegistrationNumber: String,
        val vehicleLocationLatitude: Double?,
        val vehicleLocationLongitude: Double?,
        val price: ParkingPrice,
        val originalPrice: ParkingPrice?,
        val isCancelled: Boolean
    ) : PaymentTransactionData()

    data class ProductPaymentTransactionData(
        val amount: String,
        val quantity: String,
        val product: ProductType,
        val productName: String?,
        val dateString: String,
        val currencyCode: String,
        val cardRemainingNumber: String,
        val cardRemainingAmount: String,
        val noBalanceRemaining: Boolean,
        val transactionId: String,
        val coopBonusAmount: String
    ) : PaymentTransactionData() {
        enum class ProductType(val value: Int) {
            fuel(1), wash(2), other(3);

            companion object {
                /**
                 * Keyed by each constant's numeric value, so lookups don't depend on declaration
                 * order.
                 */
                private val map = ProductType.values().associateBy(ProductType::value)
                /**
                 * Returns null for any number other than 1, 2 or 3, so callers must handle an
                 * unknown type.
                 */
                fun fromInt(type: Int) = map[type]
            }
        }
    }

    /**
     * Only date and address have defaults and may be missing from the JSON. Decoding fails if any
     * other key is absent.
     */
    @Serializable
    data class EVChargingPaymentTransactionData(
        @Serializable(StrictDateSerializer::class) @SerialName("purchaseTimestamp") val date: Date? = null,
        @SerialName("chargingStationLocationName") val chargingLocationName: String,
        @SerialName("standernr") val connectorId: Int,
        @SerialName("amountKwh") val quantity: Double,
        val address: Address? = null
    ) : PaymentTransactionData() {
        /**
         * Every part is nullable with a null default, so any subset of the four keys may be
         * present.
         */
        @Serializable
        data class Address(
            @SerialName("vejnavn") var streetName: String? = null,
            @SerialName("husnr") var streetNumber: String? = null,
            @SerialName("postnr") var zipCode: String? = null,
            @SerialName("by") var cityName: String? = null
        )

        /**
         * Rounds to three decimals and turns dots into commas. For example, 12.5 gives "12,500
         * kWh".
         */
        val displayQuantity: String
            get() = "${String.format("%.3f", this.quantity).replace(".", ",")} kWh"

        // Falls back to the charger label with its connector number when no address part is known.
        val prettyAddress: String
            get() = listOfNotNull(address?.streetName, address?.streetNumber, address?.zipCode, address?.cityName).joinToString(
                    ", "
                ).ifEmpty { "${AppState.appContext.getString(R.string.EV_CHARGER)} $connectorId" }
    }
}
