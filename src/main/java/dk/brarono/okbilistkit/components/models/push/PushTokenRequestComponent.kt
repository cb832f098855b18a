/*
 * Sends a push token, device id and app name to the push service's base URL, and maps the outcome
 * onto SendTokenRequestError. The app name comes from the Flavor, and the call goes through the
 * inherited request helper. The nested SavePushToken interface describes the endpoint call that
 * the wrapper performs.
 */
package dk.brarono.okbilistkit.components.models.push

import app.bootstrap.Flavor
import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.push.SavePushTokenRequest
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

class PushTokenRequestComponent(
        private val apiComponent: OkWrapper
) : dk.brarono.okbilistkit.network.ApiComponent(), PushTokenRequestComponentProtocol {

    override fun sendToken(token: String, deviceId: String, appConfiguration: Flavor): Promise<Unit, SendTokenRequestError, Unit> {
        return async { _ ->
            // The when is an expression, so a new Flavor case needs an appName here
            // before this compiles.
            val appName = when(appConfiguration) {
                Flavor.BusinessFlavor -> "ok_erhverv"
                Flavor.ConsumerFlavor -> "tank_og_betal"
            }
            val saveToken = SavePushTokenRequest(token, deviceId, appName)
            val result = request(
                    apiComponent.saveToken(
                            SharedApplication.buildTypeConfig.pushUrlProvider.baseUrl,
                            saveToken)
            )

            // A defined API error keeps its code, so a defined error with code 400 becomes
            // definedError(400). Any other error becomes unknown.
            if (result.error != null) {
                val error = result.error
                when (error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                        return@async error(SendTokenRequestError.definedError(error.code))
                    }
                    else -> return@async error(SendTokenRequestError.unknown())
                }
            } else if (result.value != null) {
                // Success carries no data; the response body is not inspected.
                return@async success(Unit)
            } else {
                // A result with neither an error nor a value is also reported as unknown.
                return@async error(SendTokenRequestError.unknown())
            }
        }
    }

    /**
     * The endpoint takes the full base URL per call, so the push service address comes from the
     * build type config, not from the wrapper.
     */
    interface SavePushToken {

        fun saveToken(url: String, tokenRequest: SavePushTokenRequest): Promise<Response<SavePushTokenResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>

    }
}
