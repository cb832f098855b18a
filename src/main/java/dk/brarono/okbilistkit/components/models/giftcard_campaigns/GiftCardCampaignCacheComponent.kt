/*
 * Stores two lists as JSON strings in PreferenceStore: gift card campaigns under the provider's
 * key, and dismissed dialogs under a key derived from it. Each read fetches the string and decodes
 * it; each persist encodes the whole list and overwrites the earlier one; clearCache removes both
 * keys. All work runs inside async, so callers only ever hold promises.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.giftcard_campaigns.DismissedGiftCardDialog
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import preferences.PreferenceStore

/**
 * Keeps the gift card campaigns last fetched, and the campaign dialogs the user dismissed, in the
 * app's preferences as JSON under the provider's key. Reading what was never stored, or what no
 * longer decodes, fails.
 */
class GiftCardCampaignCacheComponent(
    private val cacheKeyProvider: GiftCardCampaignCacheKeyProviderProtocol
) : Component(), GiftCardCampaignCacheComponentProtocol {

    /**
     * ignoreUnknownKeys lets stored JSON that has fields these entities lack still decode, instead
     * of failing the read.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val campaignsSerializer = ListSerializer(GiftcardCampaign.serializer())
    private val dialogsSerializer = ListSerializer(DismissedGiftCardDialog.serializer())

    private val campaignsKey get() = cacheKeyProvider.giftCardCampaignCacheKey()
    /**
     * The provider is asked on every access, so with a provider key of "campaigns" this is
     * "campaigns.dismissedDialogs", and both keys move together if the provider's key changes.
     */
    private val dialogsKey get() = cacheKeyProvider.giftCardCampaignCacheKey() + ".dismissedDialogs"

    override fun giftcardCampaigns(): Promise<List<GiftcardCampaign>, Exception, Unit> = async { _ ->
        read(campaignsKey)?.let { text ->
            runCatching { json.decodeFromString(campaignsSerializer, text) }.getOrNull()
        }?.let { success(it) } ?: error(Exception("No gift card campaigns stored"))
    }

    override fun persistGiftcardCampaigns(campaigns: List<GiftcardCampaign>): Promise<Unit, Exception, Unit> = async { _ ->
        PreferenceStore.putString(campaignsKey, json.encodeToString(campaignsSerializer, campaigns))
        success(Unit)
    }

    override fun dismissedDialogs(): Promise<MutableList<DismissedGiftCardDialog>, Exception, Unit> = async { _ ->
        read(dialogsKey)?.let { text ->
            runCatching { json.decodeFromString(dialogsSerializer, text).toMutableList() }.getOrNull()
        }?.let { success(it) } ?: error(Exception("No dismissed gift card dialogs stored"))
    }

    override fun persistDismissedDialogs(dialogs: List<DismissedGiftCardDialog>): Promise<Unit, Exception, Unit> = async { _ ->
        PreferenceStore.putString(dialogsKey, json.encodeToString(dialogsSerializer, dialogs))
        success(Unit)
    }

    override fun clearCache(): Promise<Unit, Exception, Unit> = async { _ ->
        PreferenceStore.remove(campaignsKey)
        PreferenceStore.remove(dialogsKey)
        // Both keys are removed before success, so a read after this completes fails until
        // something is persisted again.
        success(Unit)
    }

    private fun read(key: String): String? = PreferenceStore.getString(key, null)
}
