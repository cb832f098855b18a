/*
 * The nullable-typed counterpart of LenientDateSerializer. It writes in serverTimeFormat and
 * parses through the same ordered format list under the DateFormats lock. When no format matches,
 * it returns null instead of the current time. serialize needs a non-null value, because the !!
 * throws NullPointerException on null. A decodeString failure propagates to the caller.
 */
package app.util.date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.DateFormat
import java.util.Date

object StrictDateSerializer : KSerializer<Date?> {
    private val serverTimeFormatter = DateFormats.serverTimeFormat
    private val parseFormats: List<DateFormat> = DateFormats.parseFormats

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GenericDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date?) {
        val format = synchronized(DateFormats) { serverTimeFormatter.format(value!!) }
        encoder.encodeString(format)
    }

    override fun deserialize(decoder: Decoder): Date? {
        val text = decoder.decodeString()
        return parseFormats.firstNotNullOfOrNull {
            try {
                synchronized(DateFormats) { it.parse(text) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
