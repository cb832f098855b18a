package dk.brarono.okbilistkit.okapi.auth.extensions

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.Collator
import java.util.Locale

/**
 * A copy with the keys of this object, and of every object nested in it, in the locale's order.
 */
fun JsonObject.nestedSortedByKey(locale: Locale): JsonObject {
    val collator = Collator.getInstance(locale)
    val sorted = JsonObject()
    keySet().sortedWith(collator).forEach { key -> sorted.add(key, get(key).nestedSortedByKey(locale)) }
    return sorted
}

private fun JsonElement.nestedSortedByKey(locale: Locale): JsonElement = when {
    isJsonObject -> asJsonObject.nestedSortedByKey(locale)
    isJsonArray -> JsonArray().also { array -> asJsonArray.forEach { array.add(it.nestedSortedByKey(locale)) } }
    else -> this
}

/**
 * Compact JSON text, without HTML escaping, as signed.
 */
fun JsonObject.serialized(): String = toString()
