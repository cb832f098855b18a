/*
 * Fetches remote settings as a promise whose failure is typed as a RemoteSettingsRequestError
 * rather than a general Exception.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models.protocols

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings

interface RemoteSettingsRequestProtocol {

    fun remoteSettings(): Promise<RemoteSettings, RemoteSettingsRequestError, Unit>
}
