package dk.brarono.okbilistkit.components.models.application.configuration.models.deprecation

import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettingsResult
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestError
import dk.brarono.okbilistkit.components.models.application.deprecation.AppDeprecationActionDelegate

import appdeprecation.AppDeprecationScreen

/**
 * Maps a remote settings outcome to deprecation actions. Only the API error codes 30001 and 30002
 * show a deprecation screen.
 */
class AppDeprecationHandler(
    private val actionDelegate: AppDeprecationActionDelegate,
) : RemoteAppSettingsDeprecationDelegate {

    override fun handleRemoteAppSettingsResult(result: RemoteSettingsResult) {
        when (result) {
            RemoteSettingsResult.success -> actionDelegate?.handleNonDeprecation()
            is RemoteSettingsResult.error -> when (val error = result.error) {
                is RemoteSettingsRequestError.definedAPIError -> when (error.code) {
                    // Code 30001 shows the closed screen and 30002 a warning with no extra
                    // content. Any other code, or an unknown error, changes nothing.
                    30001 -> actionDelegate.handleDeprecation(
                        AppDeprecationScreen.Closed,
                    )
                    30002 -> actionDelegate.handleDeprecation(
                        AppDeprecationScreen.Warning(
                            null,
                        ),
                    )
                    else -> {}
                }
                RemoteSettingsRequestError.unknown -> {}
            }
        }
    }
}
