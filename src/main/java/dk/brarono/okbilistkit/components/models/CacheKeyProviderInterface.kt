/*
 * Gathers the cache-key provider interfaces of the app, parking, EV charging, stations, messages,
 * onboarding and settings features into one type, so that a single object can hand out the keys
 * for all of those caches. Code that needs any one of these keys can depend on this interface
 * alone and receive the same implementer. Apart from its supertypes, it only restates the app-id
 * and device keys as abstract members returning String.
 */
package dk.brarono.okbilistkit.components.models

import app.device.AppIdCacheKeyProvider
import app.device.DeviceCacheKeyProvider
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsCacheKeyProtocol
import dk.brarono.evchargingkit.models.stations.cache.EVChargingStationsCacheKeyProtocol
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.ev_charging.onboarding.EVChargingFirstTimeFeatureCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesCacheKeyProviderInterface
import dk.brarono.okbilistkit.components.models.messages.ParkingOnboardingComponentKeyProvider
import dk.brarono.okbilistkit.components.models.onboarding.MessagesTasksCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchHistoryCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsMigrationToKeyStoreComponentCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPromptHistoryCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.user.store.UserStoreCacheKeyProviderInterface
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsCacheKeyProviderInterface
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleCacheKeyProviderInterface
import dk.brarono.okstationskit.models.helpers.OKStationsCacheKeyProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasCacheKeyProviderProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheKeyProviderProtocol

/**
 * An implementer must satisfy every listed supertype at once. If two supertypes declare a member
 * with the same signature, one implementation serves both.
 */
interface CacheKeyProviderInterface : AppIdCacheKeyProvider,
    DeviceCacheKeyProvider,
    UserStoreLocalSettingsCacheKeyProviderInterface,
    UserStoreCacheKeyProviderInterface,
    ParkingAreasCacheKeyProviderProtocol,
    ParkingSessionsCacheKeyProviderProtocol,
    PreferredVehicleCacheKeyProviderInterface,
    LocationMessagesCacheKeyProviderInterface,
    AppStoreReviewPromptHistoryCacheKeyProviderProtocol,
    PlacesSearchHistoryCacheKeyProviderProtocol,
    StationSearchHistoryCacheKeyProviderProtocol,
    ReceiptSharingCacheKeyProviderProtocol,
    ParkingSessionsMigrationToKeyStoreComponentCacheKeyProviderProtocol,
    StationTransactionCacheKeyProviderProtocol,
    MessagesTasksCacheKeyProviderProtocol,
    EVChargingLocationsCacheKeyProtocol,
    EVChargingStationsCacheKeyProtocol,
    GiftCardCampaignCacheKeyProviderProtocol,
    OKStationsCacheKeyProtocol,
    VelteTecSubscriptionsCacheKeyProviderProtocol,
    EVChargingFirstTimeFeatureCacheKeyProviderProtocol,
    RemoteSettingsCacheKeyProviderProtocol,
    ParkingOnboardingComponentKeyProvider {

    /**
     * Restating the member with override and no body makes it abstract here. Every implementer
     * must then supply it, even if a supertype already provides a body.
     */
    override fun appIdCacheKey(): String
    /**
     * Restated for the same reason as appIdCacheKey: implementers must provide their own device
     * key string.
     */
    override fun deviceCacheKey(): String
}
