/*
 * Maps a JSON object's integer rawValue onto one of four ProductType constants by comparing it
 * with each constant's own rawValue. An empty object or an unmatched code gives null.
 */
package dk.brarono.okbilistkit.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import torsaria.definitions.ProductType
import java.lang.reflect.Type

internal class ProductTypeDeserializer : JsonDeserializer<ProductType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ProductType? {
        // The element is force-unwrapped, so a null element throws instead of giving null.
        val item = json!!.asJsonObject
        // A non-empty object must hold rawValue. An empty object {} skips the read and ends as
        // null.
        val jsonType = if(json.asJsonObject.size() > 0) {
            item["rawValue"].asInt
        } else {
            null
        }

        return when (jsonType) {
            ProductType.fuel.rawValue -> ProductType.fuel
            ProductType.wash.rawValue -> ProductType.wash
            ProductType.truckDiesel.rawValue -> ProductType.truckDiesel
            ProductType.parking.rawValue -> ProductType.parking
            else -> null
        }
    }
}
