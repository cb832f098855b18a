/*
 * Wraps one list-writing call on GiftCardCampaignCacheComponent as a Performer, blocking until the
 * write completes and forwarding its result to the promise.
 */
package app.giftcard;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponent;

import java.util.List;

/**
 * Runs persistDismissedDialogs for selector 0 and persistGiftcardCampaigns for any other value,
 * passing the same campaigns list and promise.
 */
public final class GiftCardCampaignListTask implements Performer {
    public final GiftCardCampaignCacheComponent component;
    public final int selector;
    /**
     * The constructor keeps the caller's reference rather than a copy, so changes the caller makes
     * before perform runs are what gets written.
     */
    public final List campaigns;
    public final Promise promise;

    public GiftCardCampaignListTask(GiftCardCampaignCacheComponent component, List campaigns, Promise promise, int selector) {
        this.selector = selector;
        this.component = component;
        this.campaigns = campaigns;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // Only selector 0 picks persistDismissedDialogs; every other value, negatives included,
        // goes to persistGiftcardCampaigns.
        switch(selector) {
            case 0:
                this.promise.returnResult(this.component.persistDismissedDialogs(this.campaigns).waitForResult());
                return;
            default:
                this.promise.returnResult(this.component.persistGiftcardCampaigns(this.campaigns).waitForResult());
                return;
        }

    }
}
