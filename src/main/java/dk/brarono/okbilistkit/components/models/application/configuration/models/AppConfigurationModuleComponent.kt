/*
 * Exposes the application configuration module by passing each settings call to an injected
 * RemoteSettingsComponentProtocol and the app-block check to an AppBlockComponent. It keeps no
 * state of its own, so caching, observer registration, refresh and persistence behave as the
 * injected settings component implements them, and promises are returned to callers unchanged.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsComponentProtocol
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockComponent
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.util.date.ObserverKey

class AppConfigurationModuleComponent(
    private val remoteSettingsComponent: RemoteSettingsComponentProtocol,
    private val appBlockComponent: AppBlockComponent
) : AppConfigurationModule {
    override fun localSettings(): Promise<LocalSettings, Exception, Unit> = remoteSettingsComponent.localSettings()
    override fun observeLocalSettings(observerKey: ObserverKey): Promise<Unit, Exception, LocalSettings> = remoteSettingsComponent.observeLocalSettings(observerKey)
    override fun observeRemoteSettings(observerKey: ObserverKey): Promise<Unit, Exception, RemoteSettings> = remoteSettingsComponent.observeRemoteSettings(observerKey)
    override fun refreshRemoteSettings() = remoteSettingsComponent.refreshRemoteSettings()
    /**
     * The return type is inferred from the delegate call, so it follows whatever the protocol
     * declares.
     */
    override fun setMapFilterType(mapFilterType: MapFilter) = remoteSettingsComponent.setMapFilterType(mapFilterType)
    override fun remoteSettings(): Promise<RemoteSettings, Exception, Unit> = remoteSettingsComponent.remoteSettings()
    /**
     * Block decisions come only from appBlockComponent; the settings component plays no part in
     * them.
     */
    override fun shouldBlockApp() = appBlockComponent.shouldBlockApp()
}
