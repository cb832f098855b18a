/*
 * Gson deserializer that chooses the concrete ParkingAreaProtocol class from the JSON's areaType.
 * Paid and not-supported types become ParkingArea, information becomes ParkingServiceArea, and
 * anything else becomes ProhibitedParkingArea. Parsing uses a fresh Gson with no registered
 * adapters, so this deserializer is not called again recursively.
 */
package dk.brarono.parkingkit.entities.areas

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ParkingAreaDeserializer : JsonDeserializer<ParkingAreaProtocol> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ParkingAreaProtocol {
        val gson = Gson()
        val areaType = json?.asJsonObject.run {
            // An empty object yields a null areaType. A null json fails at the !! with a
            // NullPointerException.
            if (this?.size()!! > 0) {
                this?.get("areaType")?.asString
            } else {
                null
            }
        }

        // Missing or unknown area types are treated as prohibited
        val areaTypeMapped = when(areaType) {
            "information" -> ParkingArea.AreaTypes.information.rawValue
            "parkeringforbudt" -> ParkingArea.AreaTypes.prohibited.rawValue
            "betalingsparkering" -> ParkingArea.AreaTypes.paid.rawValue
            "betalingikkeunderstoettet" -> ParkingArea.AreaTypes.notSupported.rawValue
            else -> ParkingArea.AreaTypes.prohibited.rawValue
        }

        // The else branch is unreachable, because areaTypeMapped is always one of the four raw
        // values.
        return when (areaTypeMapped) {
            ParkingArea.AreaTypes.paid.rawValue,
            ParkingArea.AreaTypes.notSupported.rawValue ->
                gson.fromJson(json, ParkingArea::class.java)
            ParkingArea.AreaTypes.prohibited.rawValue ->
                gson.fromJson(json, ProhibitedParkingArea::class.java)
            ParkingArea.AreaTypes.information.rawValue ->
                gson.fromJson(json, ParkingServiceArea::class.java)
            else -> throw Exception()

        }
    }

}
