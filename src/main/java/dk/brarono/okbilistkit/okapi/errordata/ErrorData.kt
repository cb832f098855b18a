/*
 * Models an API error payload as one of two shapes: a plain code and description error, or one
 * that also carries EV pricing data. Decoding goes through the nested Serializer, which inspects
 * the raw JSON and picks the subtype, so callers read code and description through the shared
 * getters without checking which subtype arrived.
 */
package dk.brarono.okbilistkit.okapi.errordata

import dk.brarono.evchargingkit.entities.EVPrice
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject

@OptIn(ExperimentalSerializationApi::class)
@Serializable(with = ErrorData.Serializer::class)
sealed class ErrorData {

    /**
     * The when needs no else branch because the sealed class has exactly these two subclasses; a
     * new subclass must be added to both getters.
     */
    public val code: Int?
        get() = when (this) {
            is StandardError -> errorCode
            is EVPricingError -> errorCode
        }
    public val description: String?
        get() = when (this) {
            is StandardError -> errorDescription
            is EVPricingError -> errorDescription
        }

    @Serializable
    public data class StandardError(
        @JsonNames("errorCode", "ErrorCode", "errorcode", "ERRORCODE")
        val errorCode: Int?,

        @JsonNames("errorDescription", "ErrorDescription", "errordescription", "ERRORDESCRIPTION")
        val errorDescription: String?,
    ) : ErrorData()

    // Error that also carries the new pricing data
    @Serializable
    public data class EVPricingError(
        @JsonNames("errorCode", "ErrorCode", "errorcode", "ERRORCODE")
        val errorCode: Int?,

        @JsonNames("errorDescription", "ErrorDescription", "errordescription", "ERRORDESCRIPTION")
        val errorDescription: String?,
        @SerialName("newPricingData")
        val evPrice: EVPrice,
    ) : ErrorData()

    public object Serializer : JsonContentPolymorphicSerializer<ErrorData>(ErrorData::class) {
        override fun selectDeserializer(element: JsonElement): KSerializer<out ErrorData> =
            when {
                // A present but null key counts as absent, so
                // {"errorCode":5,"newPricingData":null} decodes as StandardError; a non-object
                // element makes jsonObject throw.
                element.jsonObject.containsKey("newPricingData") && element.jsonObject["newPricingData"] != JsonNull ->
                    EVPricingError.serializer()
                else -> StandardError.serializer()
            }
    }
}
