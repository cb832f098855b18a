/*
 * Abstracts asynchronous HMAC generation for an optional JSON body, failing with an Exception.
 */
package dk.brarono.okbilistkit.okapi.auth

import com.google.gson.JsonObject
import dk.brarono.componentkit2.Promise

interface HMACGeneratorComponentInterface {
    fun generateHMAC(body: JsonObject?) : Promise<OKHMAC, Exception, Unit>
}
