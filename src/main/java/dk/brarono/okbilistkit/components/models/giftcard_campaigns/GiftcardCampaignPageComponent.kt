/*
 * Filters campaign status notifications for one presenter type against the cached dismissed
 * dialogs, and passes dismissal calls straight through to the wrapped campaign component.
 * Observing starts asynchronously. A companion helper subscribes to the wrapped component's status
 * stream. On every notification it blocks while it reads the dismissed-dialog cache, then forwards
 * either the received status or dontShowCampaign on the caller's promise.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.entities.giftcard_campaigns.DismissedGiftCardDialog
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType
import app.util.date.ObserverKey

class GiftcardCampaignPageComponent (
    private val giftcardCampaignPageComponent: GiftcardCampaignComponentInterface,
    private val giftCardCampaignCacheComponent: GiftCardCampaignCacheComponentProtocol
) : Component(), GiftcardCampaignPageComponentInterface {

    override fun dismissGiftCardCampaignDialog(type: dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType): dk.brarono.componentkit2.Promise<Unit, Exception, Unit> {
        return giftcardCampaignPageComponent.dismissGiftCardCampaignDialog(type)
    }

    override fun observeGiftcardCampaign(observerKey: ObserverKey, presenterType: dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType): dk.brarono.componentkit2.Promise<Unit, Exception, GiftcardCampaignStatusType> {
        // The promise is returned before the subscription exists, so statuses reach the caller
        // only as notifications and no result is set here.
        val promise = dk.brarono.componentkit2.Promise<Unit, Exception, dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType>()
        async { observeGiftcardCampaignLambda(this, observerKey, promise, presenterType) }
        return promise
    }

    companion object {

        private fun observeGiftcardCampaignLambda(
            component: GiftcardCampaignPageComponent,
            observerKey: ObserverKey,
            promise: dk.brarono.componentkit2.Promise<Unit, Exception, GiftcardCampaignStatusType>,
            presenterType: dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
        ) {
            // Each status is handled on the component's executor, so the blocking cache read below
            // runs there and not on the caller's thread.
            component.giftcardCampaignPageComponent.observeGiftcardCampaign(observerKey).onNotification (component.executor) {
                observeGiftcardCampaignLambdaInner(
                    component,
                    promise,
                    presenterType,
                    it,
                )
            }
        }

        // A dismissed dialog for this presenter type suppresses the campaign.
        private fun observeGiftcardCampaignLambdaInner(
            component: GiftcardCampaignPageComponent,
            promise: dk.brarono.componentkit2.Promise<Unit, Exception, GiftcardCampaignStatusType>,
            presenterType: dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType,
            response: dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType
        ) {
            // waitForResult blocks until the cache answers. A null value means no dialog is
            // treated as dismissed.
            val dissolvedChans: List<DismissedGiftCardDialog>? = component.giftCardCampaignCacheComponent.dismissedDialogs().waitForResult().getValue();

            dissolvedChans.let { dissolved ->
                if (dissolved != null) {
                    // Only the first entry for this presenter type counts, and any later
                    // duplicates are ignored.
                    val dismissedDialog = dissolved.firstOrNull { it.type == presenterType }
                    // An entry with dismissed false falls through. For example, given [(typeA,
                    // true)] and presenterType typeB, the original response is forwarded.
                    if (dismissedDialog != null && dismissedDialog.dismissed) {
                        promise.notify(
                            dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType.dontShowCampaign
                        )
                        return
                    }
                }
            }

                // Reached when there is no cache value, no matching entry or no dismissal.
                promise.notify(response);
        }
    }
}
