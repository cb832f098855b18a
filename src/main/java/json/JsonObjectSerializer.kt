/*
 * Reads and writes a JSON object as a map from string keys to JSON elements, with each value
 * handled by JsonElementSerializer. It then wraps the decoded map in JsonObject. Its descriptor
 * copies the structure of a HashMap of String to JsonElement but reports the JsonObject serial
 * name, so the type is identified as a JSON object rather than a plain hash map.
 */
package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

/**
 * Serialization strategy for [JsonObject].
 */
object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.asJsonDecoder()
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.asJsonEncoder()
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }

    /**
     * Serialization descriptor for [JsonObject].
     */
    @OptIn(ExperimentalSerializationApi::class)
    private object JsonObjectDescriptor : SerialDescriptor by serializer<HashMap<String, JsonElement>>().descriptor {
        @ExperimentalSerializationApi
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
    }
}
