/*
 * Wires the gift card campaign component to the login observer, user store, campaign request,
 * activity ledger, campaign cache, and messages and state components.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponent

object GiftcardCampaignProvider : () -> Any {
    override fun invoke(): Any {
        // The cache is read from AppComponentFactory.giftCardCampaignCache directly, not through
        // instance. Only AppConfigurationComponentV2 is constructed new on each call.
        return GiftcardCampaignComponent(
            AppComponentFactory.instance.userLoginObserver(),
            AppComponentFactory.instance.userStore(),
            AppComponentFactory.instance.createGiftCardCampaignRequest(),
            AppComponentFactory.instance.activityLedger(),
            AppComponentFactory.giftCardCampaignCache.value,
            AppComponentFactory.instance.messagesComponent(),
            AppComponentFactory.instance.stateComponent(),
            AppConfigurationComponentV2()
        )
    }
}
