/*
 * Wraps an identifier string so that it serializes as a bare string rather than as an object. The
 * nested serializer reads a string into a new instance and writes back only the wrapped value, so
 * a round trip keeps the text unchanged.
 */
package dk.brarono.evchargingkit.entities

import dk.brarono.utilitieskit.OKIdentifier
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(EVIdentifier.Serializer::class)
class EVIdentifier(value: String) : OKIdentifier(value) {

    object Serializer : KSerializer<EVIdentifier> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("EVIdentifier", PrimitiveKind.STRING)

        /**
         * Any decoded string is accepted as it is, because no check or normalisation happens
         * before construction.
         */
        override fun deserialize(decoder: Decoder) = EVIdentifier(decoder.decodeString())

        override fun serialize(encoder: Encoder, value: EVIdentifier) {
            encoder.encodeString(value.value)
        }

    }
}
