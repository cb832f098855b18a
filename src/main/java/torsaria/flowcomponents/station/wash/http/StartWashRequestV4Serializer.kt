/*
 * Writes a StartWashRequestV4 as a JSON object: the shared station, carwash, product and rinse
 * fields come first, then the member number and plate-check flag only when they are set, then a
 * card token and PIN chosen by subtype. Both known subtypes use the same korttoken and pinkode
 * keys. Only the StartWashGarnoLorRequestV4 branch adds odometer and vehicle, although those
 * properties sit on the base class.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class StartWashRequestV4Serializer : JsonSerializer<StartWashRequestV4> {

    @Throws(JsonParseException::class)
    override fun serialize(src: StartWashRequestV4?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        // A null src gives an empty object.
        src?.let {
            jsonObject.add("konceptanlaegsnr", context?.serialize(it.stationID))
            jsonObject.add("standernr", context?.serialize(it.carwashId))
            jsonObject.add("vaskeproduktnr", context?.serialize(it.productId))
            jsonObject.add("erUndervognsskylFravalgt", context?.serialize(it.isUndercarriageRinseDisabled))
            it.dradaZaID?.let { jsonObject.add("coopMedlemsnr", context?.serialize(it)) }
            // shouldCheckVelteTecLicensePlate defaults to false, so this key is normally sent as
            // false; it is left out only when the value is explicitly null.
            it.shouldCheckVelteTecLicensePlate?.let { jsonObject.add("skalNummerpladeKontrolleres", context?.serialize(it)) }
            // Subtypes not listed here keep only the shared fields.
            when (it) {
                is StartWashOKGiftCardRequestV4 -> {
                    jsonObject.add("korttoken", context?.serialize(it.okGiftCardToken))
                    jsonObject.add("pinkode", context?.serialize(it.pincode))
                }
                is StartWashGarnoLorRequestV4 -> {
                    jsonObject.add("korttoken", context?.serialize(it.garnoLorToken))
                    jsonObject.add("pinkode", context?.serialize(it.pincode))
                    it.odometer?.let { odometer -> jsonObject.add("kilometertal", context?.serialize(odometer)) }
                    it.vehicle?.let { vehicle -> jsonObject.add("tanketAf", context?.serialize(vehicle)) }
                }
            }
        }
        return jsonObject
    }
}
