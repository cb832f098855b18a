/*
 * A single object whose getComponent takes the app config, user creator, device provider, user
 * store and feature flags. It returns a new, empty EVChargingCacheComponentInterface.
 */
package app.di

import app.device.DeviceProvider
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import featureflags.AppStore
import firebaseconfig.AppConfig

interface EVChargingCacheComponentInterface

/**
 * Makes the cache of EV charging. Nothing reads it yet.
 */
object EVChargingCacheComponentFactory {
    /**
     * Every call builds a fresh anonymous object and uses none of its five arguments.
     */
    fun getComponent(
        appConfig: AppConfig,
        userComponentCreator: UserComponentCreatorProtocol,
        deviceProvider: DeviceProvider,
        userStore: UserStoreComponentInterface,
        featureFlags: AppStore
    ): EVChargingCacheComponentInterface = object : EVChargingCacheComponentInterface {}
}
