/*
 * Signs outgoing requests according to the configured OKAuthType. intercept sends GET and POST to
 * separate paths and passes every other method through untouched. GET can only carry the newer
 * HMAC, as three headers from hmacGeneratorComponent. POST parses the body as a JSON object.
 * Legacy auth writes an "hmac" property into that body, while hmac auth adds the headers and, when
 * requiresLegacyHMAC is set, the body property as well. If the component is absent or generation
 * fails, the request is sent unsigned rather than failing.
 */
package dk.brarono.okbilistkit.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponentInterface
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.okbilistkit.okapi.auth.OKHMACError
import dk.brarono.okbilistkit.okapi.auth.OKLegacyHMACGenerator
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import logging.Logger2

internal class HmacGeneratorInterceptor(
        private val auth: OKAuthType,
        private val legacyHMACGenerator: OKLegacyHMACGenerator,
        private val hmacGeneratorComponent: HMACGeneratorComponentInterface?,
        private val includesBodyForHMAC: Boolean
) :
        Interceptor {

    /**
     * Mutates jsonObject in place: the hmac is computed over the object before the "hmac" property
     * is added. Callers must re-serialize the object for the change to reach the request.
     */
    @Throws(OKHMACError.emptyBody::class)
    private fun calculateLegacyHmac(jsonObject: JsonObject) {
        Logger2.debug("[DeviceKotlinX] $jsonObject")
        jsonObject.addProperty("hmac", legacyHMACGenerator.hmac(jsonObject))
    }

    @Throws(IOException::class)
    private fun interceptGet(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        if (auth is OKAuthType.none) {
            return chain.proceed(chain.request())
        }
        if (auth is OKAuthType.hmac) {
            // waitForResult blocks the OkHttp thread until generation finishes. A null result,
            // including when no component was supplied, sends the request unsigned.
            val result = hmacGeneratorComponent?.generateHMAC(null)?.waitForResult()
            if (result == null) {
                return chain.proceed(chain.request())
            }
            result.error?.let {
                Logger2.log("[HMAC]] Failed to generate HMAC")
                return chain.proceed(chain.request())
            }

            val hmac = result.value
            // Calling get() keeps the method as GET while the three signature headers are
            // attached.
            val signedRequest = requestBuilder
                    .addHeader("OK-App-DeviceId", hmac.deviceId)
                    .addHeader("OK-App-Hmac-Signature", hmac.signature)
                    .addHeader("OK-App-Hmac-Timestamp", hmac.timestamp.toString())
                    .get()
                    .build()

            return chain.proceed(signedRequest)
        }
        // Legacy auth has no body to sign on a GET, so the request is forwarded as is.
        return chain.proceed(originalRequest)
    }

    @Throws(IOException::class)
    private fun interceptPost(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // only requests with a non-empty body are processed
        if (originalRequest.body == null || originalRequest.body?.contentLength() == 0L) {
            return chain.proceed(chain.request())
        }

        // The body is copied into a buffer and parsed. A contentLength of -1 (unknown) is not
        // treated as empty, so such bodies also reach this point. A body that is not a JSON object
        // makes asJsonObject throw out of the interceptor.
        val buffer = Buffer()
        originalRequest.body?.writeTo(buffer)
        val postBodyString = buffer.readUtf8()
        val jsonObject = JsonParser.parseString(postBodyString).asJsonObject

        // the legacy hmac is added to the body, while
        // the newer hmac is appended to the header (to keep the body unchanged)
        // so we have different flows
        if (auth is OKAuthType.none) {
            // The body has already been parsed, but the original request is what gets sent.
            return chain.proceed(chain.request())
        }
        if (auth is OKAuthType.legacy) {
            calculateLegacyHmac(jsonObject)
        } else if (auth is OKAuthType.hmac) {

            // The legacy property is added before generateHMAC runs. So when includesBodyForHMAC
            // is true, the header signature is computed over a body that already contains "hmac".
            if (auth.requiresLegacyHMAC) {
                calculateLegacyHmac(jsonObject)
            }
            // If includesBodyForHMAC is false, null is passed and the signature does not depend on
            // the body.
            val result = hmacGeneratorComponent?.generateHMAC(if (includesBodyForHMAC) jsonObject else null)?.waitForResult()
            if (result == null) {
                return chain.proceed(chain.request())
            }
            result.error?.let {
                Logger2.log("[HMAC] Failed to generate HMAC")
                return chain.proceed(chain.request())
            }

            val hmac = result.value

            val requestBuilder = originalRequest.newBuilder()
                    .addHeader("OK-App-DeviceId", hmac.deviceId)
                    .addHeader("OK-App-Hmac-Signature", hmac.signature)
                    .addHeader("OK-App-Hmac-Timestamp", hmac.timestamp.toString())

            // The body is rebuilt from jsonObject so any legacy "hmac" property is sent, keeping
            // the original content type.
            val newBody = RequestBody.create(chain.request().body?.contentType(), Gson().toJson(jsonObject))
            val processedRequest = requestBuilder.post(newBody).build()

            return chain.proceed(processedRequest)
        }

        // Reached for legacy auth and any auth type other than none and hmac, sending the body
        // with the added property.
        val newBody = RequestBody.create(chain.request().body?.contentType(), Gson().toJson(jsonObject))
        val processedRequest = originalRequest.newBuilder().post(newBody).build()
        return chain.proceed(processedRequest)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Methods are matched as exact strings, so PUT, DELETE and others skip signing entirely.
        if (chain.request().method == "GET") {
            return interceptGet(chain)
        } else if (chain.request().method == "POST") {
            return interceptPost(chain)
        }
        return chain.proceed(chain.request())
    }
}
