package app.components2

import app.di.AppComponentFactory
import app.cache.keys.CacheKeyProvider

import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponent

object GiftCardCampaignCacheProvider : () -> Any {
    override fun invoke(): Any {
        // Makes its own createGiftCardCampaignRequest call, separate from the call in
        // GiftcardCampaignProvider.
        return GiftCardCampaignCacheComponent(
            CacheKeyProvider(),
            AppComponentFactory.instance.createGiftCardCampaignRequest()
        )
    }
}
