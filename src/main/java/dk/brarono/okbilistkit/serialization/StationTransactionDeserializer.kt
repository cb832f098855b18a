/*
 * Converts between JSON and the two StationTransaction subtypes. When reading, it chooses
 * transactionStatusAvailable if the object has a purchaseToken key and
 * transactionStatusUnavailable otherwise. Both directions pass the field mapping to a fresh Gson,
 * which has none of these adapters and so does not recurse into this class.
 */
package dk.brarono.okbilistkit.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import torsaria.definitions.StationTransaction
import java.lang.reflect.Type

internal class StationTransactionDeserializer: JsonDeserializer<StationTransaction?>, JsonSerializer<StationTransaction?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StationTransaction? {
        val gson = Gson()
        val jsonObject = json.asJsonObject

        // An empty object {} gives null. An element that is not an object makes asJsonObject
        // throw.
        return if(jsonObject != null && jsonObject.size() > 0) {
            // Only the key's presence is tested. "purchaseToken": null still returns a JsonNull
            // here, not Kotlin null, so it selects the available subtype.
            if (jsonObject["purchaseToken"] != null) {
                gson.fromJson(jsonObject, StationTransaction.transactionStatusAvailable::class.java)
            } else{
                gson.fromJson(jsonObject, StationTransaction.transactionStatusUnavailable::class.java)
            }
        } else {
            null
        }
    }

    override fun serialize(
        src: StationTransaction?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val gson = Gson()

        // This when has no else, so a new StationTransaction subtype must get a branch before this
        // compiles. A null src throws IllegalArgumentException.
        return when(src) {
            is StationTransaction.transactionStatusAvailable -> {
                gson.toJsonTree(src, StationTransaction.transactionStatusAvailable::class.java)
            }
            is StationTransaction.transactionStatusUnavailable -> {
                gson.toJsonTree(src, StationTransaction.transactionStatusUnavailable::class.java)
            }
            null -> throw IllegalArgumentException()
        }
    }
}
