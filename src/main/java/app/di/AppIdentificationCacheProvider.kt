/*
 * Builds an AppIdentificationCacheComponent on each call from AppComponentFactory's profileCache
 * and settingsCache plus a new CacheKeyProvider.
 */
package app.di

import app.cache.keys.CacheKeyProvider
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationCacheComponent

object AppIdentificationCacheProvider : () -> AppIdentificationCacheComponent {
    override fun invoke() = AppIdentificationCacheComponent(
        AppComponentFactory.profileCache,
        AppComponentFactory.settingsCache,
        CacheKeyProvider()
    )
}
