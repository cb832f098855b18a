/*
 * Exposes two MessagesComponent calls as a Component.Supplier: variant 0 invalidates API messages
 * and any other variant reads messages, and in both cases get returns the value of waitForResult
 * on the returned object.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class MessagesComponentSupplier implements Component.Supplier {
    public final int variant;
    public final MessagesComponent messagesComponent;

    public MessagesComponentSupplier(MessagesComponent messagesComponent, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        switch (this.variant) {
            case 0:
                return this.messagesComponent.invalidateAPIMessages().waitForResult();
            default:
                // Any variant other than 0, including negatives, reads messages.
                return this.messagesComponent.messages().waitForResult();
        }
    }
}
