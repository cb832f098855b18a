/*
 * The single entry point through which a remote settings result is passed on for deprecation
 * handling, as AppDeprecationHandler does.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models.deprecation

import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettingsResult

interface RemoteAppSettingsDeprecationDelegate {

    fun handleRemoteAppSettingsResult(result: RemoteSettingsResult)
}
