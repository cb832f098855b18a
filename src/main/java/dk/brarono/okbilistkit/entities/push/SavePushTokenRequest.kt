/*
 * Gson request body that sends a push token, device id and app name under the server's JSON keys.
 */
package dk.brarono.okbilistkit.entities.push

import com.google.gson.annotations.SerializedName

data class SavePushTokenRequest(
        @SerializedName("PushRegistrationToken") val token: String,
        @SerializedName("DeviceId") val deviceId: String,
        @SerializedName("RegistreretAf") val appName: String
)
