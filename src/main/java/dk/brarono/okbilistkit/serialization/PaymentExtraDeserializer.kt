package dk.brarono.okbilistkit.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import java.lang.reflect.Type

/**
 * Reads a parking session's payment extra data, sent either as an object or as a string that
 * holds the object's JSON.
 */
internal class PaymentExtraDeserializer : JsonDeserializer<ParkingPaymentExtra> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ParkingPaymentExtra {
        val item = if (json.isJsonPrimitive) JsonParser.parseString(json.asString).asJsonObject else json.asJsonObject
        return ParkingPaymentExtra(item["Koebtoken"].asString, item["Korttoken"].asString)
    }
}
