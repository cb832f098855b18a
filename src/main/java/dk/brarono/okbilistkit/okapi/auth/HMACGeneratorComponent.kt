/*
 * Signs request bodies asynchronously: each generateHMAC call reads fresh app and device ids,
 * builds an OKHMACGenerator from them and signs with a server timestamp in seconds, keeping no
 * state between calls.
 */
package dk.brarono.okbilistkit.okapi.auth

import app.device.AppIdentityProvider
import app.devicecache.PublicDeviceIdProvider
import com.google.gson.JsonObject
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import servertime.DateProvider
import java.util.Date
import java.util.concurrent.TimeUnit
import logging.Logger2

internal class HMACGeneratorComponent(
    private val deviceIdProvider: PublicDeviceIdProvider,
    private val appIdentificationComponent: AppIdentityProvider,
    private val serviceTimeComponent: DateProvider
) : Component(), HMACGeneratorComponentInterface {

    private val appId: String?
        get() = appIdentificationComponent.appId().waitForResult().value

    private val deviceId: String?
        get() = deviceIdProvider.deviceId().waitForResult().value

    /**
     * Null when either id is missing; deviceId is read first, so appId is not fetched if it is
     * null.
     */
    private val hmacGenerator: OKHMACGenerator?
        get() {
            val currentDeviceId = deviceId ?: return null
            val currentAppId = appId ?: return null
            return OKHMACGenerator(currentAppId, currentDeviceId)
        }

    private fun timestamp(): Long {
        val result = serviceTimeComponent.currentTime().waitForResult(2.0)
        // Uses the local clock when the server result or its value is null; 1700000000999 ms then
        // becomes 1700000000 seconds.
        val currentDate = (result?.value ?: null) ?: Date()
        return TimeUnit.MILLISECONDS.toSeconds(currentDate.time)
    }

    override fun generateHMAC(body: JsonObject?) : Promise<OKHMAC, Exception, Unit> {
        Logger2.e(body.toString())
        return async { _ ->
            val hmacGenerator = this.hmacGenerator ?: return@async error(Exception())
            // Reached only when both ids exist; otherwise the promise fails with a plain
            // Exception.
            val hmac = hmacGenerator.hmac(body, timestamp())
            return@async success(hmac)
        }
    }
}
