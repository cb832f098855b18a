/*
 * Pairs a geo zone id with its charging stations and supplies a hand-written serializer that maps
 * them to the wire fields geoZoneId and locations. Decoding accepts the two fields in either
 * order, then copies each station with the zone id stamped on it. That way every station in the
 * result knows its zone.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.builtins.serializer

@Serializable(with = EVGeoZone.Serializer::class)
data class EVGeoZone(
    val id: String,
    val chargingStations: List<EVChargingStation>,
) {
    internal object Serializer : KSerializer<EVGeoZone> {
        /**
         * Element order fixes the indices used in deserialize and serialize: 0 is geoZoneId, 1 is
         * locations.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EVGeoZone") {
            element("geoZoneId", String.serializer().descriptor)
            element("locations", ListSerializer(EVChargingStation.serializer()).descriptor)
        }

        override fun deserialize(decoder: Decoder): EVGeoZone = decoder.decodeStructure(descriptor) {
            // Both are lateinit, so if the input lacks either field, reading it after the loop
            // throws UninitializedPropertyAccessException.
            lateinit var geoZoneId: String
            lateinit var locations: List<EVChargingStation>
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> geoZoneId = decodeStringElement(descriptor, index)
                    1 -> locations =
                        decodeSerializableElement(descriptor, index, ListSerializer(EVChargingStation.serializer()))

                    else -> throw IllegalStateException("Unexpected index: $index")
                }
            }
            // Any geoZoneId decoded inside a station is overwritten with this zone's id.
            EVGeoZone(
                id = geoZoneId,
                chargingStations = locations.map { it.copy(geoZoneId = geoZoneId) }
            )
        }

        override fun serialize(encoder: Encoder, value: EVGeoZone) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(EVChargingStation.serializer()),
                value.chargingStations
            )
        }
    }
}
