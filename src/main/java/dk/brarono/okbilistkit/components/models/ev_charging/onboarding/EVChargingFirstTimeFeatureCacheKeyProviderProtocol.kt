package dk.brarono.okbilistkit.components.models.ev_charging.onboarding

/**
 * The cache key that records whether the EV charging feature was shown the first time.
 */
interface EVChargingFirstTimeFeatureCacheKeyProviderProtocol {
    fun firstTimeEVChargingFeatureCacheKey(): String
}
