/*
 * Runs one static GiftcardCampaignComponent action as a Performer, with selector choosing between
 * the new-campaign check and observer registration.
 */
package app.giftcard;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponent;

/**
 * Selector 0 runs checkForNewCampaignsAsync; any other value runs registerObservers on the
 * same component.
 */
public final class GiftcardCampaignPerformer implements Performer {
    public final GiftcardCampaignComponent component;
    public final int selector;


    public GiftcardCampaignPerformer(GiftcardCampaignComponent component, int selector) {
        this.selector = selector;
        this.component = component;
    }

    @Override
    public final void perform() {
        // Any selector other than 0, negatives included, registers observers; nothing records that
        // the task has run, so each perform call repeats the chosen action.
        switch (this.selector) {
            case 0:
                GiftcardCampaignComponent.checkForNewCampaignsAsync(this.component);
                break;
            default:
                GiftcardCampaignComponent.registerObservers(this.component);
                break;
        }

    }
}
