/*
 * Sets out the configuration contract in two halves. Local settings hold the map filter, and
 * remote settings can be refreshed. Either half can be read once as a promise result, or observed
 * under an ObserverKey. When observed, the settings arrive in the promise's third type slot, not
 * its result.
 */
package dk.brarono.okbilistkit.components.models.application.configuration

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.entities.find.MapFilter

interface AppConfigurationModule {

    // Local
    fun localSettings(): Promise<LocalSettings, Exception, Unit>

    fun observeLocalSettings(observerKey: ObserverKey): Promise<Unit, Exception, LocalSettings>

    fun setMapFilterType(filter: MapFilter)

    // Remote
    fun remoteSettings(): Promise<RemoteSettings, Exception, Unit>

    fun refreshRemoteSettings()

    fun observeRemoteSettings(observerKey: ObserverKey): Promise<Unit, Exception, RemoteSettings>

    fun shouldBlockApp()
}
