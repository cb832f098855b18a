/*
 * Each call returns a new GiftCardCampaignCacheComponent holding its own fresh CacheKeyProvider,
 * typed as Any for the caller to cast.
 */
package app.components2

import app.cache.keys.CacheKeyProvider

import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponent

object GiftCardCampaignCacheProvider : () -> Any {
    override fun invoke(): Any {
        return GiftCardCampaignCacheComponent(
            CacheKeyProvider()
        )
    }
}
