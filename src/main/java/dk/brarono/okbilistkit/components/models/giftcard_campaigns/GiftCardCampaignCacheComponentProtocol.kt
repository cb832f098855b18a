/*
 * Declares reads and overwriting persists for cached campaigns and for dismissed campaign dialogs,
 * plus clearCache for both; GiftCardCampaignCacheComponent implements it over PreferenceStore.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.giftcard_campaigns.DismissedGiftCardDialog
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign

/**
 * Keeps the gift card campaigns last fetched and which campaign dialogs the user dismissed.
 */
interface GiftCardCampaignCacheComponentProtocol {
    fun giftcardCampaigns(): Promise<List<GiftcardCampaign>, Exception, Unit>
    fun persistGiftcardCampaigns(campaigns: List<GiftcardCampaign>): Promise<Unit, Exception, Unit>
    /**
     * The dialogs come back as a MutableList, so a caller can add one and pass the list to
     * persistDismissedDialogs.
     */
    fun dismissedDialogs(): Promise<MutableList<DismissedGiftCardDialog>, Exception, Unit>
    fun persistDismissedDialogs(dialogs: List<DismissedGiftCardDialog>): Promise<Unit, Exception, Unit>
    fun clearCache(): Promise<Unit, Exception, Unit>
}
