/*
 * Maps a Gson-parsed subscription entry into a VelteTecSubscriptionProduct or a parse error. Every
 * property is nullable because the JSON may omit any key, and the mapper rejects the entry if any
 * of them is null.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.annotations.SerializedName
import dk.brarono.componentkit2.Result
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

data class VelteTecSubscriptionProductResult(
    @SerializedName("FriVaskNummerplade") val vehicleRegistrationNumber: String?,
    @SerializedName("FriVaskAbonnementTekst") val title: String?,
    @SerializedName("FriVaskAbonnementBeskrivelse") val description: String?,
    @SerializedName("FriVaskAbonnementBeskrivelseOverskrift") val descriptionTitle: String?,
    @SerializedName("FriVaskAbonnementBeskrivelseBemaerkning") val descriptionRemark: String?,
    @SerializedName("Korttoken") val cardToken: String?,
    @SerializedName("VaskeproduktnrMedFriVaskListe") val productIdentifiers: List<Int>?,
    @SerializedName("FriVaskAbonnementTilgaengelighed") val availability: Int?
) {
    fun mapToVelteTecSubscription(): Result<VelteTecSubscriptionProduct, WashProductsError> {
        // Ensure that non null params are nonNull
        if (vehicleRegistrationNumber == null ||
            title == null ||
            description == null ||
            cardToken == null ||
            productIdentifiers == null ||
            availability == null ||
            descriptionTitle == null ||
            descriptionRemark == null) {
            // Reached if any of the eight fields is null; e.g. a missing descriptionRemark alone
            // fails the whole entry. Past this check each field is smart-cast to non-null.
            return Result.error(WashProductsError.parseError())
        }

        // An integer that fromInt does not recognise is treated as notAvailable instead of failing
        // the mapping.
        val availabilityEnum = VelteTecSubscriptionProduct.Availability.fromInt(availability)
            ?: VelteTecSubscriptionProduct.Availability.notAvailable

        return Result.success(
            VelteTecSubscriptionProduct(
                vehicleRegistrationNumber = vehicleRegistrationNumber,
                title = title,
                description = description,
                descriptionTitle = descriptionTitle,
                descriptionRemark = descriptionRemark,
                cardToken = cardToken,
                productIdentifiers = productIdentifiers,
                availability = availabilityEnum
            )
        )
    }
}
