/*
 * Maps perform to one MessagesComponent instance method chosen by variant: 0 checks for new API
 * messages, 1 silently adds the consumer payment-methods message, and any other value calls
 * readAllMessages.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Performer;

public final class MessagesRefreshPerformer implements Performer {
    public final int variant;
    public final MessagesComponent messagesComponent;

    public MessagesRefreshPerformer(MessagesComponent messagesComponent, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                this.messagesComponent.checkForNewAPIMessages();
                return;
            case 1:
                this.messagesComponent.silentlyAddConsumerPaymentMethodsMessage();
                return;
            // Any value other than 0 or 1 reaches readAllMessages.
            default:
                this.messagesComponent.readAllMessages();
                return;
        }
    }
}
