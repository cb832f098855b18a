/*
 * Lets a MessagesApiComponent operation serve as a Component.Supplier: get passes the caller's
 * Promise to one of four static methods and returns that method's Result unchanged.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class MessagesApiSupplier implements Component.Supplier {
    public final int variant;
    public final MessagesApiComponent messagesApiComponent;

    public MessagesApiSupplier(MessagesApiComponent messagesApiComponent, int variant) {
        this.variant = variant;
        this.messagesApiComponent = messagesApiComponent;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        // 0 adds the onboarding message, 1 adds the payment-methods message, and 2 fetches all
        // messages; any other variant checks for new messages.
        switch (this.variant) {
            case 0:
                return MessagesApiComponent.addOnboardingMessage(this.messagesApiComponent, promise);
            case 1:
                return MessagesApiComponent.addPaymentMethodsMessage(this.messagesApiComponent, promise);
            case 2:
                return MessagesApiComponent.getAllMessages(this.messagesApiComponent, promise);
            default:
                return MessagesApiComponent.checkForNewMessages(this.messagesApiComponent, promise);
        }
    }
}
