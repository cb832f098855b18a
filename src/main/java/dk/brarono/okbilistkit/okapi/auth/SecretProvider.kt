package dk.brarono.okbilistkit.okapi.auth

import app.bootstrap.AppState
import dk.ok.android.findtank.business.R

/**
 * Reads the app's signing secret from the setting okapi_hmac_secret (res/values), the same for
 * every app id of this build.
 */
internal class SecretProvider : OKHMACGeneratorSecretProvider {
    override fun secret(appId: String): String = AppState.appContext.getString(R.string.okapi_hmac_secret)
}
