/*
 * Gives each of the 22 cached features its own fixed string key. Every string differs from the
 * others, so no two features share a key. The key method names come from CacheKeyProviderInterface
 * and must stay as they are, even where the text does not follow the name.
 */
package app.cache.keys

import dk.brarono.okbilistkit.components.models.CacheKeyProviderInterface

/**
 * The cache keys of the app: one fixed key per cached feature, the same on every call, so that
 * what one run stores the next one finds.
 */
class CacheKeyProvider : CacheKeyProviderInterface {
    override fun appIdCacheKey() = "appId"
    override fun deviceCacheKey() = "device"
    override fun userStoreLocalSettingsCacheKey() = "userStoreLocalSettings"
    override fun userStoreCacheKey() = "userStore"
    override fun parkingAreasCacheKey() = "parkingAreas"
    override fun parkingSessionsCacheKey() = "parkingSessions"
    override fun preferredVehicleCacheKey() = "preferredVehicle"
    override fun locationMessagesCacheKey() = "locationMessages"
    override fun appStoreReviewPromptHistoryCacheKey() = "appStoreReviewPromptHistory"
    override fun placesSearchHistoryCacheKey() = "placesSearchHistory"
    /**
     * The capital S is part of the interface method's name; the key string itself starts in lower
     * case like the others.
     */
    override fun StationSearchHistoryCacheKey() = "stationSearchHistory"
    override fun receiptSharingCacheKey() = "receiptSharing"
    /**
     * The string is not taken from the method name: it names a parking sessions migration, so
     * changing it gives that feature a different stored key.
     */
    override fun migrationToKeyStoreComponentCacheKey() = "parkingSessionsMigrationToKeyStore"
    override fun stationTransactionCacheKey() = "stationTransaction"
    override fun evChargingLocationsCacheKey() = "evChargingLocations"
    override fun evChargingStationsCacheKey() = "evChargingStations"
    override fun giftCardCampaignCacheKey() = "giftCardCampaign"
    override fun okStationsCacheKey() = "okStations"
    override fun velteTecSubscriptionsCacheKey() = "velteTecSubscriptions"
    override fun firstTimeEVChargingFeatureCacheKey() = "firstTimeEVChargingFeature"
    override fun remoteSettingsCacheKey() = "remoteSettings"
    override fun isOnboardingMessageRelevantKey() = "isOnboardingMessageRelevant"
}
