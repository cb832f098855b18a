/*
 * Builds the configuration module from collaborators passed in by the caller. The request,
 * serialization, cache and cache-key components go into a RemoteSettingsComponent. The block
 * request component goes into an AppBlockComponent. Both are placed in an
 * AppConfigurationModuleComponent, which is returned typed only as AppConfigurationModule.
 */
package dk.brarono.okbilistkit.components.models.application.configuration

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.okbilistkit.components.models.application.configuration.models.AppConfigurationModuleComponent
import dk.brarono.okbilistkit.components.models.application.configuration.models.RemoteSettingsComponent
import dk.brarono.okbilistkit.components.models.application.configuration.models.deprecation.AppDeprecationHandler
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestProtocol
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockComponent
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockRequestComponent
import dk.brarono.okbilistkit.components.models.application.deprecation.AppDeprecationActionDelegate

class AppConfigurationModuleCreator {

    companion object {
        /**
         * Each call builds a fresh object graph and caches nothing, so two calls give two
         * independent modules. The same deprecationActionDelegate instance is used twice: once
         * wrapped in an AppDeprecationHandler for remote settings, and once passed directly to
         * AppBlockComponent.
         */
        fun create(
            remoteSettingsRequestComponent: RemoteSettingsRequestProtocol,
            serializationComponent: LocationMessagesStore,
            remoteSettingsCacheComponent: CacheComponentInterface,
            remoteSettingsCacheKeyProvider: RemoteSettingsCacheKeyProviderProtocol,
            deprecationActionDelegate: AppDeprecationActionDelegate,
            appBlockRequestComponent: AppBlockRequestComponent
        ): AppConfigurationModule =
            AppConfigurationModuleComponent(
                remoteSettingsComponent = RemoteSettingsComponent(
                    remoteSettingsRequestComponent = remoteSettingsRequestComponent,
                    serializationComponent = serializationComponent,
                    cacheComponent = remoteSettingsCacheComponent,
                    remoteSettingsCacheKeyProvider = remoteSettingsCacheKeyProvider,
                    deprecationDelegate = AppDeprecationHandler(deprecationActionDelegate)
                ),
                appBlockComponent = AppBlockComponent(
                    appBlockRequestComponent = appBlockRequestComponent,
                    actionDelegate = deprecationActionDelegate
                )
            )
    }
}
