/*
 * Signs a JSON body for the legacy scheme and returns the signature as hex text, taking the secret
 * from an injectable provider.
 */
package dk.brarono.okbilistkit.okapi.auth

import app.device.AppIdentityProvider
import com.google.gson.JsonObject
import dk.brarono.okbilistkit.okapi.auth.extensions.nestedSortedByKey
import dk.brarono.okbilistkit.okapi.auth.extensions.serialized
import util.HexUtils
import java.nio.charset.StandardCharsets
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The older signature, sent inside the body as its "hmac" field: HMAC-SHA256 of the body's
 * key-sorted JSON, keyed with the secret of the app id.
 */
class OKLegacyHMACGenerator internal constructor(
    private val appIdentificationComponent: AppIdentityProvider,
    private val secretProvider: OKHMACGeneratorSecretProvider
) {
    /**
     * The public constructor reads secrets through SecretProvider, and the internal one lets code
     * in the module pass another provider.
     */
    constructor(appIdentificationComponent: AppIdentityProvider) : this(appIdentificationComponent, SecretProvider())

    @Throws(OKHMACError.emptyBody::class)
    fun hmac(body: JsonObject): String {
        // An empty object fails with emptyBody before the app id or secret is looked up.
        if (body.size() == 0) throw OKHMACError.emptyBody
        // If the result holds no app id, the provider is asked for the secret of an empty string.
        val appId = appIdentificationComponent.appId().waitForResult().value ?: ""
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretProvider.secret(appId).toByteArray(StandardCharsets.UTF_8), "HmacSHA256"))
        val stringToSign = body.nestedSortedByKey(Locale("da, DK")).serialized()
        // HexUtils.bytesToHex turns the 32-byte HMAC-SHA256 digest into the returned text.
        return HexUtils.bytesToHex(mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8)))
    }
}
