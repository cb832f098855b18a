/*
 * Holds feature configuration entries parsed from JSON and keeps them in one shared, process-wide
 * set. Parser.parseAll reads each nested object's "k" field as a comma-separated list of parts and
 * its "v" field as the value, then adds one entry per key. Every accessor goes through
 * CrashShield: a shielded instance or class gives null, and any Throwable is reported and turned
 * into null.
 */
package app.config

import androidx.annotation.RestrictTo

import app.crashshield.CrashShield

import org.json.JSONObject

import java.util.concurrent.CopyOnWriteArraySet

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FeatureConfig(val key: String, val parts: List<String>, val value: String) {

    /**
     * Returns a new list, so callers can change it without touching parts.
     */
    fun copyParts(): List<String>? {
        return if (CrashShield.isShielded(this)) {
            null
        } else try {
            ArrayList(parts)
        } catch (throwable: Throwable) {
            CrashShield.reportShieldedCrash(throwable, this)
            null
        }
    }

    fun shieldedKey(): String? {
        return if (CrashShield.isShielded(this)) {
            null
        } else try {
            key
        } catch (throwable: Throwable) {
            CrashShield.reportShieldedCrash(throwable, this)
            null
        }
    }

    object Parser {
        /**
         * Keys whose value is not a JSON object are skipped. Because optString gives an empty
         * string for a missing "k", such keys are skipped too.
         */
        fun parseAll(jsonObject: JSONObject) {
            for (key in jsonObject.keys()) {
                val environmentJson = jsonObject.optJSONObject(key) ?: continue
                val v = environmentJson.optString("k")
                val v2 = environmentJson.optString("v")
                if (v.isEmpty()) {
                    continue
                }
                val target = getInstances()
                // For example, "x,,y" splits into x, an empty part and y, because split keeps
                // empty pieces.
                val instance = FeatureConfig(key, v.split(","), v2)
                target!!.add(instance)
            }
        }
    }

    companion object {
        fun getInstances(): MutableSet<FeatureConfig>? {
            return if (CrashShield.isShielded(FeatureConfig::class.java)) {
                null
            } else try {
                instances
            } catch (throwable: Throwable) {
                CrashShield.reportShieldedCrash(throwable, FeatureConfig::class.java)
                null
            }
        }

        /**
         * There is no equals override, so entries compare by identity, and parsing the same JSON
         * twice adds two entries per key.
         */
        val instances = CopyOnWriteArraySet<FeatureConfig>()

        fun copyInstances(): MutableSet<FeatureConfig>? {
            return if (CrashShield.isShielded(FeatureConfig::class.java)) {
                null
            } else try {
                // The copy is a plain HashSet, so later additions to instances do not show up in
                // it.
                HashSet(getInstances())
            } catch (throwable: Throwable) {
                CrashShield.reportShieldedCrash(throwable, FeatureConfig::class.java)
                null
            }
        }
    }

}
