package dk.brarono.okbilistkit.okapi.auth

import util.HexUtils
import com.google.gson.JsonObject
import dk.brarono.okbilistkit.okapi.auth.extensions.nestedSortedByKey
import dk.brarono.okbilistkit.okapi.auth.extensions.serialized
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A class for generating a HMAC used for authenticating API requests.
 *
 * @param appId the id of the app the device has been registered with at OKAPI
 * @param deviceId the deviceId assigned to the device used for authenticating the requests
 * @param secretProvider an object that provides the secret for the app used for authenticating the requests
 */
internal data class OKHMACGenerator(
    private val appId: String,
    private val deviceId: String,
    private val secretProvider: OKHMACGeneratorSecretProvider = SecretProvider()) {

    private val deviceIdKey = "deviceId"

    /** Generate a HMAC for use in signing API requests.
     *
     * @param body optional body containing JSON format
     * @param timestamp the timestamp used in generating the HMAC
     *
     * @return OKHMAC data class containing the generated signature as a String, the id of the device requesting the data and the timestamp used in generating the HMAC
     */
    fun hmac(body: JsonObject? = null, timestamp: Long) : OKHMAC {
        // A non-null body is modified in place, so the caller's object gains these keys.
        val mutableBody = body ?: JsonObject()
        // Any existing timestamp key is overwritten, so the signature always covers the value
        // passed in.
        mutableBody.addProperty("timestamp", timestamp)
        // An existing deviceId in the body is kept and signed as is. The returned OKHMAC still
        // carries this generator's deviceId.
        if (!mutableBody.keySet().contains(deviceIdKey)) {
            mutableBody.addProperty(deviceIdKey, deviceId)
        }
        // Keys are sorted at every level before serializing, so the order of properties does not
        // change the signature.
        val stringToSign = mutableBody.nestedSortedByKey(Locale("da, DK")).serialized()

        // Hex-encoded HMAC-SHA256 of the serialized body, keyed with the app secret
        val appSecret = secret
        val sign: String? = try {
            val key = SecretKeySpec(appSecret.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(key)
            HexUtils.bytesToHex(mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8)))
        } catch (e: NoSuchAlgorithmException) {
            null
        } catch (e: InvalidKeyException) {
            null
        }
        return OKHMAC(sign!!, deviceId, timestamp)
    }

    /**
     * Read from secretProvider for appId on each access.
     */
    private val secret: String
        get() = secretProvider.secret(appId)
}
