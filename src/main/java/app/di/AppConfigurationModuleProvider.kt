/*
 * Produces the app configuration module by handing remote settings, cache, deprecation and block
 * components to AppConfigurationModuleCreator.create, and returns its result as Any?.
 */
package app.di

import app.cache.keys.CacheKeyProvider
import dk.brarono.okbilistkit.components.models.application.RemoteSettingsRequestComponent
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModuleCreator
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockRequestComponent
import dk.brarono.okbilistkit.components.models.application.deprecation.AppDeprecationActionDelegateComponent

object AppConfigurationModuleProvider : () -> Any? {
    /**
     * Inside run, this is AppComponentFactory, so createWrapper receives the factory itself, and
     * the bare names settingsCache, sessionCache and chargingSessionCache resolve on it.
     */
    override fun invoke(): Any? = AppComponentFactory.run {
        AppConfigurationModuleCreator.create(
            RemoteSettingsRequestComponent(WrapperFactory.createWrapper(this, false)),
            settingsCache,
            sessionCache,
            CacheKeyProvider(),
            AppDeprecationActionDelegateComponent(appDeprecationPresenterCreator),
            AppBlockRequestComponent(chargingSessionCache),

            )
    }
}
