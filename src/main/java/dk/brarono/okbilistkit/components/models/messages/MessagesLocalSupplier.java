/*
 * Returns MessagesLocalComponent data through Component.Supplier: variant 0 gives the Result that
 * waitForResult yields for messages, and any other variant gives the one for getState.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class MessagesLocalSupplier implements Component.Supplier {
    public final int variant;
    public final MessagesLocalComponent messagesLocalComponent;

    public MessagesLocalSupplier(MessagesLocalComponent messagesLocalComponent, int variant) {
        this.variant = variant;
        this.messagesLocalComponent = messagesLocalComponent;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        // Only 0 selects messages; every other value, including negatives, selects state.
        switch (this.variant) {
            case 0:
                return this.messagesLocalComponent.messages().waitForResult();
            default:
                return this.messagesLocalComponent.getState().waitForResult();
        }
    }
}
