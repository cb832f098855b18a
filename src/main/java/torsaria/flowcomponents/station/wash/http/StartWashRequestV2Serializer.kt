/*
 * Turns a StartWashRequestV2 into a JSON object. It writes the shared station, carwash, product
 * and rinse fields first. It then adds payment fields chosen by the request's runtime subtype: a
 * MobilePay token with order and transaction IDs, or a payment card token with a PIN field.
 */
package torsaria.flowcomponents.station.wash.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class StartWashRequestV2Serializer : JsonSerializer<StartWashRequestV2> {

    @Throws(JsonParseException::class)
    override fun serialize(src: StartWashRequestV2?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()

        // A null source yields an empty JSON object rather than JSON null.
        if (src != null) {
            jsonObject.add("konceptanlaegsnr", context?.serialize(src.stationID))
            jsonObject.add("standernr", context?.serialize(src.carwashId))
            jsonObject.add("vaskeproduktnr", context?.serialize(src.productId))
            jsonObject.add("erUndervognsskylFravalgt", context?.serialize(src.isUndercarriageRinseDisabled))
            // The member number key is left out entirely when dradaZaID is null.
            src.dradaZaID?.let { jsonObject.add("coopMedlemsnr", context?.serialize(it)) }

            // Any other subtype gets only the shared fields.
            if (src is StartWashMobilePayRequest) {
                jsonObject.add("korttoken", context?.serialize(src.mobilePayToken))
                jsonObject.add("mobilePay_OrderID", context?.serialize(src.mobilePayOrderID))
                jsonObject.add("mobilePay_TransactionID", context?.serialize(src.mobilePayTransactionID))
            } else if (src is StartWashPaymentCardRequest) {
                jsonObject.add("betalingskortKorttoken", context?.serialize(src.paymentCardToken))
                jsonObject.add("pinkodeHash", context?.serialize(src.pincode))
            }
        }

        return jsonObject
    }
}
