package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import dk.brarono.okbilistkit.network.json as serviceJson
import java.lang.reflect.Type

/**
 *  A deserializer that parses an AddVehicleSearchResult by its @SerialName keys and never returns
 *  null
 *
 */
class AddVehicleSearchResultDeserializer : JsonDeserializer<AddVehicleSearchResult?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AddVehicleSearchResult {
        // The entity's keys are kotlinx.serialization names, which Gson ignores, so the element is
        // decoded with the service answers' settings; context is not used, so this deserializer is
        // not called again for the same type.
        return serviceJson.decodeFromString(AddVehicleSearchResult.serializer(), json.toString())
    }
}
