/*
 * Declares the settings component's contract: one-shot reads of local and remote settings as
 * promises, and observation keyed by an ObserverKey, where the settings type sits in the promise's
 * third type parameter. It also has a trigger to refresh remote settings and a setter for the map
 * filter.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models.protocols

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.entities.find.MapFilter

import app.util.date.ObserverKey

interface RemoteSettingsComponentProtocol {

    /* Local */

    fun localSettings(): Promise<LocalSettings, Exception, Unit>

    fun observeLocalSettings(observerKey: ObserverKey): Promise<Unit, Exception, LocalSettings>

    /* Remote */

    fun remoteSettings(): Promise<RemoteSettings, Exception, Unit>

    fun refreshRemoteSettings()

    fun observeRemoteSettings(observerKey: ObserverKey): Promise<Unit, Exception, RemoteSettings>

    /* Map Filter */

    fun setMapFilterType(mapFilter: MapFilter)
}
