package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 *  A deserializer that parses an AddVehicleSearchResult with Gson and never returns null
 *
 */
class AddVehicleSearchResultDeserializer : JsonDeserializer<AddVehicleSearchResult?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AddVehicleSearchResult {
        // A fresh Gson is used instead of context, so this deserializer is not called again for
        // the same type and recursion is avoided.
        return Gson().fromJson(json, AddVehicleSearchResult::class.java)
    }
}
