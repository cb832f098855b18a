package app.di

import app.data.LocationMessagesStore
import app.devicecache.PublicDeviceIdProvider
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface
import dk.brarono.okbilistkit.network.ServiceFactory
import featureflags.AppStore

/**
 * The cache of charging stations. Nothing reads it yet.
 */
class ChargingStationCacheComponent(
    serviceFactory: ServiceFactory,
    deviceIdProvider: PublicDeviceIdProvider,
    location: LocationComponentInterface,
    garnoLor: GarnoLorComponentInterface,
    userSettings: UserSettingsFacadeComponentInterface,
    featureFlags: AppStore,
    settingsCache: LocationMessagesStore
)
