/*
 * Wraps one GiftCardCampaignCacheComponent operation as a Performer that blocks until the
 * operation finishes and then passes its result to the promise.
 */
package app.giftcard;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponent;

/**
 * Runs one cache operation chosen by selector: 0 clears, 1 loads, any other value
 * refreshes, each with the same component and promise.
 */
public final class GiftCardCampaignCacheTask implements Performer {
    public final GiftCardCampaignCacheComponent component;
    public final int selector;
    public final Promise promise;

    public GiftCardCampaignCacheTask(GiftCardCampaignCacheComponent component, Promise promise, int selector) {
        this.selector = selector;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        // Each branch waits on waitForResult before returnResult, so the promise completes only
        // after the component call has; every selector other than 0 and 1, negatives included,
        // reaches dismissedDialogs.
        switch(selector) {
            case 0:
                this.promise.returnResult(this.component.clearCache().waitForResult());
                return;
            case 1:
                this.promise.returnResult(this.component.giftcardCampaigns().waitForResult());
                return;
            default:
                this.promise.returnResult(this.component.dismissedDialogs().waitForResult());
                return;
        }

    }
}
