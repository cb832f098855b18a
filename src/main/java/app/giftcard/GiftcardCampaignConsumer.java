/*
 * Routes each consumed value to one of two static GiftcardCampaignComponent handlers, chosen by
 * selector, together with the stored component.
 */
package app.giftcard;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction;

import java.util.List;

public final class GiftcardCampaignConsumer implements Consumer {
    public final GiftcardCampaignComponent component;
    public final int selector;

    public GiftcardCampaignConsumer(GiftcardCampaignComponent component, int selector) {
        this.selector = selector;
        this.component = component;
    }

    @Override
    public final void consume(Object object) {
        // The object's type must match the selector: 0 expects a UserLoginAction and any other
        // value a List, and a mismatch throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                GiftcardCampaignComponent.onUserLoginChanged(this.component, (UserLoginAction) object);
                break;
            default:
                GiftcardCampaignComponent.onMessagesReceived(this.component, (List) object);
                break;
        }

    }
}
