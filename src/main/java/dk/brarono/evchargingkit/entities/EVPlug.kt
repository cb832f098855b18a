/*
 * Lists the charging plug kinds and maps each one to AC or DC current and to a large drawable
 * icon. It serializes each kind as a string. Decoding ignores case and is lenient, folding several
 * spellings into one constant and any unknown text into generic. Encoding writes the constant's
 * name, so a round trip can change the text: "CCS2" is read as ccs and written back as "ccs".
 */
package dk.brarono.evchargingkit.entities

import androidx.annotation.DrawableRes
import dk.brarono.evchargingkit.R
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(EVPlug.EVPlugSerializer::class)
enum class EVPlug {

    type2, ccs, chademo, generic;

    object EVPlugSerializer : KSerializer<EVPlug> {

        override val descriptor =
            PrimitiveSerialDescriptor("EVPlug", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): EVPlug {
            // Text that is not recognised, such as "tesla", becomes generic rather than making
            // decoding fail.
            when (decoder.decodeString().lowercase()) {
                "ccs",
                "ccs1",
                "ccs2" -> return ccs
                "type2" -> return type2
                "chademo" -> return chademo
                else -> return generic
            }
        }

        /**
         * An enum's toString returns its declared name, so type2 is written as "type2".
         */
        override fun serialize(encoder: Encoder, value: EVPlug) =
            encoder.encodeString(value.toString())

    }

    val acdc: ACDC
        get() {
            // Both when expressions are exhaustive, so a new constant will not compile until it is
            // added here and in templateImage.
            return when (this) {
                generic, type2 -> ACDC.AC
                ccs, chademo -> ACDC.DC
            }
        }

    @get:DrawableRes
    val templateImage: Int
        get() {
            return when (this) {
                type2 -> R.drawable.ev_icon_type2_large
                ccs -> R.drawable.ev_icon_css2_large
                chademo -> R.drawable.ev_icon_chademo_large
                generic -> R.drawable.ev_icon_generic_large
            }
        }

    //Types categorising ac/dc
    enum class ACDC {
        AC,
        DC,
    }
}
