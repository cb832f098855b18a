/*
 * Maps perform to one MessagesComponent instance method chosen by variant: 0 removes all messages,
 * 1 sets up observing, and any other value adds the consumer onboarding message.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Performer;

public final class MessagesPerformer implements Performer {
    public final int variant;
    public final MessagesComponent messagesComponent;

    public MessagesPerformer(MessagesComponent messagesComponent, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                this.messagesComponent.removeAllMessages();
                return;
            case 1:
                this.messagesComponent.setupObserving();
                return;
            // Unlike 0 and 1, this branch catches every remaining variant value.
            default:
                this.messagesComponent.addConsumerOnboardingMessage();
                return;
        }
    }
}
