/*
 * Serializes a nullable map of string keys to dates through a MapSerializer whose values use
 * LenientDateSerializer. Each date is therefore written in DateFormats.serverTimeFormat and read
 * back through the lenient list of fallback formats. The descriptor is the inner map's, and
 * deserialize declares a non-null result.
 */
package app.util.date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

object DateMapSerializer : KSerializer<Map<String, Date>?> {
    private val mapSerializer = MapSerializer(String.serializer(), LenientDateSerializer)

    override val descriptor: SerialDescriptor get() = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Map<String, Date>?) {
        // A null map is written as an explicit null.
        if (value != null) {
            mapSerializer.serialize(encoder, value)
        } else {
            encoder.encodeNull()
        }
    }

    override fun deserialize(decoder: Decoder): Map<String, Date> = mapSerializer.deserialize(decoder)
}
