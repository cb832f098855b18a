/*
 * Writes a Date as a string in DateFormats.serverTimeFormat. On reading, it tries every entry of
 * DateFormats.parseFormats in order and takes the first that parses. Each format call holds the
 * DateFormats lock because the format instances are shared. Deserializing never throws: an
 * unparseable string or a failed decodeString yields the current time.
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

object LenientDateSerializer : KSerializer<Date> {
    private val serverTimeFormatter = DateFormats.serverTimeFormat
    private val parseFormats: List<DateFormat> = DateFormats.parseFormats

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GenericDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        val format = synchronized(DateFormats) { serverTimeFormatter.format(value) }
        encoder.encodeString(format)
    }

    override fun deserialize(decoder: Decoder): Date {
        return try {
            val decodedString = decoder.decodeString()
            // Order decides the result; serverTimeFormat comes first, so strings this serializer
            // wrote match before any looser pattern is tried.
            parseFormats.firstNotNullOfOrNull { dateFormat ->
                try {
                    synchronized(DateFormats) { dateFormat.parse(decodedString) }
                } catch (e: Exception) {
                    null
                }
            } ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }
}
