/*
 * Builds a receipt from JSON in two passes. First, the KortkoebKvitteringType code picks the
 * concrete receipt class, which a plain Gson fills by reflection. Second, the BetalingsmiddelType
 * code inside BetalingsmiddelInformation picks the class used to parse that same sub-object, and
 * the result is stored in paymentMethodInformation. The second pass overwrites whatever the first
 * pass put in that property. An unknown payment code discards the finished receipt and returns
 * null.
 */
package dk.brarono.okbilistkit.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import dk.brarono.okbilistkit.entities.receipt.ApplePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.EVChargingReceipt
import dk.brarono.okbilistkit.entities.receipt.MobilePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.GarnoLorReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.OtherReceipt
import dk.brarono.okbilistkit.entities.receipt.ParkingReceipt
import dk.brarono.okbilistkit.entities.receipt.PaymentCardReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.PumpReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.entities.receipt.WashReceipt
import java.lang.reflect.Type

internal class ReceiptDeserializer: JsonDeserializer<ReceiptProtocol?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ReceiptProtocol? {
        // A plain Gson has none of the custom adapters registered, so the concrete classes are
        // filled purely by reflection.
        val gson = Gson()
        val jsonObject = json?.asJsonObject

        var receipt: ReceiptProtocol? = null

        // A null or empty object skips both passes and returns the initial null.
        if (jsonObject != null && jsonObject.size() > 0) {
            val receiptType = jsonObject["KortkoebKvitteringType"].asInt

            // Codes 1, 2, 4 and 5 map to their own receipt classes. Every other code, for example
            // 3, falls back to OtherReceipt. A missing KortkoebKvitteringType throws when read as
            // an int.
            receipt = when(receiptType) {
                1 -> gson.fromJson(json, PumpReceipt::class.java)
                2 -> gson.fromJson(json, WashReceipt::class.java)
                4 -> gson.fromJson(json, ParkingReceipt::class.java)
                5 -> gson.fromJson(json, EVChargingReceipt::class.java)
                else -> gson.fromJson(json, OtherReceipt::class.java)
            }

            val rawPaymentInfo = jsonObject["BetalingsmiddelInformation"]

            // BetalingsmiddelInformation must be an object holding BetalingsmiddelType. Codes 1 to
            // 4 each select one payment information class, parsed from rawPaymentInfo.
            when(jsonObject["BetalingsmiddelInformation"].asJsonObject["BetalingsmiddelType"].asInt) {
                1 -> receipt.paymentMethodInformation = gson.fromJson(rawPaymentInfo, GarnoLorReceiptPaymentInformation::class.java)
                2 -> receipt.paymentMethodInformation = gson.fromJson(rawPaymentInfo, PaymentCardReceiptPaymentInformation::class.java)
                3 -> receipt.paymentMethodInformation = gson.fromJson(rawPaymentInfo, MobilePayReceiptPaymentInformation::class.java)
                4 -> receipt.paymentMethodInformation = gson.fromJson(rawPaymentInfo, ApplePayReceiptPaymentInformation::class.java)
                // Unknown payment method type yields no receipt
                else -> return null
            }
        }

        return receipt
    }
}
