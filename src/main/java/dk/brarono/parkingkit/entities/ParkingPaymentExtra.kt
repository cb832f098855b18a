/*
 * Gson maps the Koebtoken and Korttoken JSON keys onto these two fields.
 */
package dk.brarono.parkingkit.entities

import com.google.gson.annotations.SerializedName

data class ParkingPaymentExtra(
        @SerializedName("Koebtoken")
        val transactionId: String,
        @SerializedName("Korttoken")
        val paymentMethodToken: String
)
