/*
 * Decodes the JSON reply to a charging start request into one of two sealed subtypes, choosing the
 * subtype from the object's content rather than from a type discriminator field. A non-null
 * reservationAmount means a payment reservation is required before charging, and any other object
 * is read as a success that carries tokens.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject

@Serializable(with = EVChargingStartResponse.Serializer::class)
sealed class EVChargingStartResponse {
    object Serializer : JsonContentPolymorphicSerializer<EVChargingStartResponse>(
        EVChargingStartResponse::class
    ) {
        override fun selectDeserializer(element: JsonElement): KSerializer<out EVChargingStartResponse> {
            // A key that is present but set to JSON null counts as absent, so
            // {"reservationAmount": null} still decodes as a success.
            return if (element.jsonObject.containsKey("reservationAmount") && element.jsonObject["reservationAmount"] != JsonNull) {
                EVChargingStartResponseMobilePayReservationRequired.serializer()
            } else {
                EVChargingStartResponseSuccess.serializer()
            }
        }
    }

    @Serializable
    data class EVChargingStartResponseSuccess(
        val result: OKResult,
        @SerialName("firestoreToken")
        val statusToken: String,
        val chargingToken: String
    ): EVChargingStartResponse()

    @Serializable
    data class EVChargingStartResponseMobilePayReservationRequired(
        val chargingToken: String,
        val mobilePayOrderId: String,
        val reservationAmount: Double
    ): EVChargingStartResponse()

}
