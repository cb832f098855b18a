/*
 * Checks OKHMACGenerator against an HMAC-SHA256 computed here with the JDK's Mac. It then runs
 * HmacGeneratorInterceptor in an OkHttp chain whose last interceptor records the request and
 * answers without the network. The secret provider derives each app's secret from its id, so the
 * expected signatures can be recomputed in the test. Separate tests fix the signed text, the
 * headers and rewritten body, and the unsigned and empty-body cases.
 */
package dk.brarono.okbilistkit.okapi.auth

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.HmacGeneratorInterceptor
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Requests to the OK API are signed with an HMAC-SHA256 of their key-sorted JSON body, keyed with
 * the app's secret, and the signature travels in the OK-App-Hmac-* headers.
 */
class OKHMACGeneratorTest {

    private val secrets = object : OKHMACGeneratorSecretProvider {
        override fun secret(appId: String) = "secret-of-$appId"
    }

    private fun hmacSha256(key: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "HmacSHA256"))
        // Lowercase hex with two digits per byte, so the 32-byte MAC becomes 64 characters.
        return mac.doFinal(text.toByteArray(StandardCharsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun signatureCoversTheKeySortedBodyWithTimestampAndDeviceId() {
        val generator = OKHMACGenerator("app-1", "device-9", secrets)
        val body = JsonParser.parseString("""{"zip":8000,"card":{"b":2,"a":1}}""").asJsonObject

        // The signed text adds deviceId and timestamp to the body and sorts keys at every level,
        // including inside the nested card object.
        val hmac = generator.hmac(body, 1700000000L)

        val expected = hmacSha256("secret-of-app-1",
            """{"card":{"a":1,"b":2},"deviceId":"device-9","timestamp":1700000000,"zip":8000}""")
        assertEquals(OKHMAC(expected, "device-9", 1700000000L), hmac)
        val reordered = JsonParser.parseString("""{"card":{"a":1,"b":2},"zip":8000}""").asJsonObject
        // Key order in the input does not change the signature.
        assertEquals(expected, generator.hmac(reordered, 1700000000L).signature)
    }

    @Test
    fun signedPostCarriesTheHeadersAndTheBodyThatWasSigned() {
        val generator = OKHMACGenerator("app-1", "device-9", secrets)
        val component = object : HMACGeneratorComponentInterface {
            // Every signature from this component uses timestamp 42, so the headers can be checked
            // against fixed values.
            override fun generateHMAC(body: JsonObject?) =
                Promise<OKHMAC, Exception, Unit>().also { it.returnValue(generator.hmac(body, 42L)) }
        }
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(HmacGeneratorInterceptor(OKAuthType.hmac(false), OKLegacyHMACGenerator(TestIdentity, secrets), component, true))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody("application/json".toMediaType())).build()
            }
            .build()

        client.newCall(Request.Builder().url("https://appservice-test.example/v1/logind")
            .post("""{"emailadresse":"a@b.dk"}""".toRequestBody("application/json".toMediaType())).build()).execute()

        val request = sent!!
        // Reads back the body that actually went out.
        val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        assertEquals("device-9", request.header("OK-App-DeviceId"))
        assertEquals("42", request.header("OK-App-Hmac-Timestamp"))
        // The signature covers the key-sorted text with deviceId and timestamp added.
        assertEquals(hmacSha256("secret-of-app-1", """{"deviceId":"device-9","emailadresse":"a@b.dk","timestamp":42}"""),
            request.header("OK-App-Hmac-Signature"))
        // The body sent keeps its own key order and gains timestamp and then deviceId, so the
        // server gets the same fields that were signed, in a different order.
        assertEquals("""{"emailadresse":"a@b.dk","timestamp":42,"deviceId":"device-9"}""", body)
    }

    @Test
    fun unsignedWhenNoAuthIsAskedAndLegacyRefusesAnEmptyBody() {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(HmacGeneratorInterceptor(OKAuthType.none, OKLegacyHMACGenerator(TestIdentity, secrets), null, false))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody(null)).build()
            }
            .build()
        client.newCall(Request.Builder().url("https://appservice-test.example/v1/status").build()).execute()
        // With OKAuthType.none, a bodiless GET goes out without a signature header.
        assertNull(sent!!.header("OK-App-Hmac-Signature"))

        try {
            OKLegacyHMACGenerator(TestIdentity, secrets).hmac(JsonObject())
            // Reached only if no OKHMACError.emptyBody was thrown; the empty catch below is the
            // passing path.
            throw AssertionError("an empty body was signed")
        } catch (e: OKHMACError.emptyBody) {
        }
    }

    /**
     * Only appId settles, with app-1; uniqueIdentifier and clearCache never do.
     */
    private object TestIdentity : app.device.AppIdentityProvider {
        override fun appId() = Promise<String, Exception, Void>().also { it.returnValue("app-1") }
        override fun uniqueIdentifier() = Promise<String, Exception, Void>()
        override fun clearCache() = Promise<Unit, dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError, Unit>()
    }
}
