/*
 * Obtains the Firebase messaging token and registers it with the backend once per distinct value.
 * fetchToken starts the flow: inside async it requires a crash reporter, asks Firebase for the
 * token, passes it to MobileCore.i and then to sendToken. sendToken skips a token equal to the one
 * stored in preferences, gathers the device id and app configuration, calls the request component,
 * and saves the token only when the result has a non-null value. clearPushToken removes the saved
 * token, so the next fetch sends again.
 */
package dk.brarono.okbilistkit.components.models.push

import app.bootstrap.AppConfigProvider
import app.bootstrap.SharedApplication
import com.adobe.marketing.mobile.MobileCore
import com.google.firebase.messaging.FirebaseMessaging
import app.device.DeviceApi
import dk.brarono.componentkit2.Component
import logging.Logger2
import preferences.PreferenceStore

class PushTokenComponent(
        private val pushTokenRequestComponent: PushTokenRequestComponentProtocol,
        private val appConfigurationComponent: AppConfigProvider,
        private val deviceComponent: DeviceApi
) : Component(), PushTokenComponentProtocol {

    override fun fetchToken() {
        getSecondaryFirebaseToken()
    }

    override fun clearPushToken() {
        async {
            clearToken()
            Logger2.log("Clearead push token")
        }
    }

    fun getSecondaryFirebaseToken() {
        async {
            // Only fetch the token once the crash reporter is set
            if (SharedApplication.crashReporter == null) {
                return@async
            }

            FirebaseMessaging.getInstance()
                    .token
                    .addOnCompleteListener {
                        // A successful task with a null result is treated like a failure and only
                        // logged.
                        if (it.isSuccessful && it.result != null) {
                            val token = it.result as String
                            Logger2.log("push token: %s", token)
                            MobileCore.i(token)

                            sendToken(token)
                        } else {
                            Logger2.log("getInstanceId failed")
                        }
                    }
        }
    }

    /*
        Local token storage
     */

    private fun saveToken(token: String) {
        PreferenceStore.put(
                PREF_TOKEN,
                token
        )
    }

    private fun clearToken() {
        // The contains check makes clearing idempotent when no token was ever saved.
        if (PreferenceStore.contains(PREF_TOKEN)) {
            PreferenceStore.remove(PREF_TOKEN)
        }
    }

    /*
        Token registration
     */
    private fun sendToken(token: String) {
        // The duplicate check runs before async and compares against the token saved by the last
        // successful send.
        if (!shouldSendToken(token)) return

        async {
            val deviceId = deviceComponent.deviceId().waitForResult()
            val appConfiguration = appConfigurationComponent.appConfiguration().waitForResult().value

            val deviceIdValue = deviceId.value

            if (deviceIdValue == null) {
                // Nothing is stored here, so the same token is sent again on the next fetch.
                Logger2.log("device id unavailable, push token not sent")
                return@async
            }

            val result = pushTokenRequestComponent
                    .sendToken(token, deviceIdValue, appConfiguration)
                    .waitForResult()

            // An error leaves the stored token unchanged, so the same token is sent again on the
            // next fetch. A result with neither error nor value also saves nothing.
            if (result.error != null) return@async
            if (result.value != null) {
                saveToken(token)
            }
        }
    }

    /*
        Sending checks
     */
    private fun shouldSendToken(token: String): Boolean {
        // With nothing stored, the default null never equals a real token, so the first token is
        // always sent.
        return token != PreferenceStore.get(PREF_TOKEN, null)
    }

    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
    }

}
