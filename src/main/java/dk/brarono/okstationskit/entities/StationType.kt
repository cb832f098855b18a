/*
 * Maps station kinds to integer codes and serializes each one as a bare integer through the nested
 * serializer.
 */
package dk.brarono.okstationskit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = StationType.StationTypeSerializer::class)
enum class StationType(val rawValue: Int) {

    /**
     * rawValue is the wire code, and no kind uses code 0.
     */
    unknown(-1),
    ok(1),
    truck(2);

    object StationTypeSerializer : KSerializer<StationType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StationType", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: StationType) {
            return encoder.encodeInt(value.rawValue)
        }

        /**
         * Any code other than -1, 1 or 2, including 0, decodes as unknown. Such a value is
         * therefore written back as -1 rather than its original code.
         */
        override fun deserialize(decoder: Decoder): StationType = when (decoder.decodeInt()) {
            -1 -> unknown
            1 -> ok
            2 -> truck
            else -> unknown
        }
    }
}
