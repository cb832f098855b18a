/*
 * Turns the outcome of a remote settings request into deprecation actions for the action delegate.
 * A success tells the delegate the app is not deprecated, and a defined API error with a
 * recognised code asks it to show a deprecation screen. For unknown errors and unrecognised codes
 * the delegate gets no call at all.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models.deprecation

import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettingsResult
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestError
import dk.brarono.okbilistkit.components.models.application.deprecation.AppDeprecationActionDelegate

import deprecation.AppDeprecationScreen

class AppDeprecationHandler(
    private val actionDelegate: AppDeprecationActionDelegate,
) : RemoteAppSettingsDeprecationDelegate {

    override fun handleRemoteAppSettingsResult(result: RemoteSettingsResult) {
        when (result) {
            RemoteSettingsResult.success -> actionDelegate?.handleNonDeprecation()
            is RemoteSettingsResult.error -> when (val error = result.error) {
                is RemoteSettingsRequestError.definedAPIError -> when (error.code) {
                    // Code 30001 shows the closed (blocking) screen without a message and 30002 the
                    // update warning. Any other code, or an unknown error, changes nothing.
                    30001 -> actionDelegate.handleDeprecation(
                        AppDeprecationScreen.Blocking(null),
                    )
                    30002 -> actionDelegate.handleDeprecation(
                        AppDeprecationScreen.Deprecation,
                    )
                    else -> {}
                }
                // unknown is an object, so it is matched by equality rather than by an is check.
                RemoteSettingsRequestError.unknown -> {}
            }
        }
    }
}
