/*
 * Lists station facilities, each with an integer wire code, a Danish display label and a sort
 * position. The nested serializer writes and reads only the integer code.
 */
package dk.brarono.okstationskit.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = StationFacility.StationFacilitySerializer::class)
enum class StationFacility(val rawValue: Int, val displayName: String, val order: Int) {
    /**
     * order is independent of rawValue. fuel sorts first (order 0) and wash second (order 1),
     * while ev, with code -2, sorts third (order 2).
     */
    ev(-2, "Opladning", 2),
    unknown(-1, "unknown", 9),
    fuel(0, "Tankning", 0),
    wash(1, "Vask", 1),
    shop(2, "Butik", 4),
    adBlue(3, "AdBlue", 5),
    highway(4, "Motorvej", 7),
    changingTable(5, "Pusleplads", 3),
    bigCar(6, "Stor bil", 8),
    truck(7, "Truck Diesel", 6),
    competitor(8, "Enemy", 10);

    companion object

    object StationFacilitySerializer : KSerializer<StationFacility> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StationType", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: StationFacility) {
            return encoder.encodeInt(value.rawValue)
        }

        /**
         * Any code outside -2..8, for example 42, maps to unknown instead of failing. Because
         * unknown encodes as -1, such a value comes back out as -1.
         */
        override fun deserialize(decoder: Decoder): StationFacility = when (decoder.decodeInt()) {
            -2 -> ev
            -1 -> unknown
            0 -> fuel
            1 -> wash
            2 -> shop
            3 -> adBlue
            4 -> highway
            5 -> changingTable
            6 -> bigCar
            7 -> truck
            8 -> competitor
            else -> unknown
        }
    }
}
