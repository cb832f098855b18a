/*
 * Defines three charging speeds that a custom serializer writes and reads as plain strings;
 * decoding accepts several spellings while encoding always writes the constant's name.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = EVChargingPlugSpeed.EVChargingPlugSpeedSerializer::class)
enum class EVChargingPlugSpeed {
    lightning,
    fast,
    normal;

    object EVChargingPlugSpeedSerializer : KSerializer<EVChargingPlugSpeed> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EVChargingPlugSpeed", PrimitiveKind.STRING)

        // "super" maps to lightning; any unrecognised value falls back to normal
        override fun deserialize(decoder: Decoder): EVChargingPlugSpeed {
            // Lowercasing first makes the match case-insensitive, so "FAST" decodes to fast and
            // "Super" to lightning.
            return when (decoder.decodeString().lowercase()) {
                "super", "lightning" -> lightning
                "fast" -> fast
                else -> normal
            }
        }

        override fun serialize(encoder: Encoder, value: EVChargingPlugSpeed) {
            // Writes the enum constant's name, so a decoded "super" is written back as "lightning"
            // and does not round-trip verbatim.
            encoder.encodeString(value.toString())
        }
    }
}
