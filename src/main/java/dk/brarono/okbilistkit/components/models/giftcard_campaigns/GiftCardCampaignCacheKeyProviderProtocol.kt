package dk.brarono.okbilistkit.components.models.giftcard_campaigns

/**
 * The cache key under which gift card campaigns are kept.
 */
interface GiftCardCampaignCacheKeyProviderProtocol {
    fun giftCardCampaignCacheKey(): String
}
