/*
 * The outcome of a remote settings request: the singleton success, or an error carrying a
 * RemoteSettingsRequestError.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.entities

import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestError

sealed class RemoteSettingsResult {
    object success : RemoteSettingsResult()
    data class error(val error: RemoteSettingsRequestError) : RemoteSettingsResult()
}
