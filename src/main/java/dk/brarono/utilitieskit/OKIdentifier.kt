/*
 * Wraps a string identifier that is stored in lowercase, equals other identifiers and plain
 * strings regardless of case, and is serialized as a bare string.
 */
package dk.brarono.utilitieskit

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = OKIdentifier.IdentifierSerializer::class)
open class OKIdentifier(value: String) {
    /**
     * The root locale keeps lowercasing the same on every device, so "ABC" is stored as "abc".
     */
    val value = value.lowercase(Locale.ROOT)

    override fun equals(other: Any?): Boolean {
        // The identifier "abc" also equals the String "ABC".
        return when (other) {
            is OKIdentifier -> value.equals(other.value, true)
            is String -> value.equals(other, true)
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return value.lowercase(Locale.ROOT).hashCode()
    }

    override fun toString() = value

    object IdentifierSerializer : KSerializer<OKIdentifier> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Identifier", PrimitiveKind.STRING)
        /**
         * Decoding goes through the constructor, so decoded values are lowercased too.
         */
        override fun deserialize(decoder: Decoder) = OKIdentifier(decoder.decodeString())
        override fun serialize(encoder: Encoder, value: OKIdentifier) = encoder.encodeString(value.value)
    }
}
