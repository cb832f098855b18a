/*
 * Fetches remote settings through the API wrapper and reports them through a promise.
 * remoteSettings returns at once and hands the work to async. runRemoteSettings then maps the
 * outcome: a defined API error becomes definedAPIError with its code, and any other error becomes
 * unknown. A response without settings, or no response at all, becomes unknown marked as handled.
 */
package dk.brarono.okbilistkit.components.models.application

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestError
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestProtocol
import dk.brarono.okbilistkit.entities.application.settings.RemoteSettingsResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class RemoteSettingsRequestComponent constructor(private val apiCreator: OkWrapper) :
    ApiComponent(), RemoteSettingsRequestProtocol {

    override fun remoteSettings(): Promise<RemoteSettings, RemoteSettingsRequestError, Unit> {
        val promise = Promise<RemoteSettings, RemoteSettingsRequestError, Unit>()
        // The promise is returned before the request finishes; runRemoteSettings completes it
        // later from the async work.
        async { runRemoteSettings(this, promise) }
        return promise
    }

    /**
     * Declares the settings call as a promise of a raw Retrofit response that can fail with an
     * APIDictionaryComponentError.
     */
    interface GetCloudApplicationSettings {
        fun getCloudApplicationSettings(): Promise<Response<RemoteSettingsResponse>, APIDictionaryComponentError, Void>
    }

    companion object {

        // Requests the cloud settings and completes the promise with them or with a request error.
        private fun runRemoteSettings(
            component: RemoteSettingsRequestComponent,
            promise: Promise<RemoteSettings, RemoteSettingsRequestError, Unit>
        ) {
            // request turns the pending response into a Result whose error field is examined
            // before its value.
            val result: Result<RemoteSettingsResponse, APIDictionaryComponentError> =
                component.request(component.apiCreator.getCloudApplicationSettings())

            // The error takes precedence. When one is present, the value is never inspected.
            result.error?.let { error ->
                when (error) {
                    is APIDictionaryComponentError.definedApiError -> {
                        promise.returnError(
                            RemoteSettingsRequestError.definedAPIError(error.code)
                        )
                    }
                    else -> {
                        promise.returnError(
                            RemoteSettingsRequestError.unknown
                        )
                    }
                }
                // Returning here keeps the value branches below from completing the same promise a
                // second time.
                return
            }

            result.value?.let { value: RemoteSettingsResponse ->
                if (value.remoteSettings != null) {
                    // The null check just above ensures that both the response value and its
                    // remoteSettings are non-null here.
                    promise.returnValue(result.value!!.remoteSettings!!)
                } else {
                    // Unlike the unknown error for a failed request, this one is marked handled,
                    // because the request succeeded but carried no settings.
                    promise.returnError(
                        RemoteSettingsRequestError.unknown.apply {
                            this.setHandled(
                                true
                            )
                        }
                    )
                }
            } ?: run {
                // Reached when the Result holds neither an error nor a value. It is reported the
                // same way as missing settings.
                promise.returnError(
                    RemoteSettingsRequestError.unknown.apply { this.setHandled(true) }
                )
            }
        }
    }
}
