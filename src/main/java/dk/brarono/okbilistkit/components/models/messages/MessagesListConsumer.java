/*
 * Routes values observed from the API side into MessagesComponent: variant 0 takes a List of
 * messages for onApiMessagesChanged, and any other variant takes a MessagesComponentState for
 * onApiStateChanged.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.state.MessagesComponentState;

import java.util.List;

public final class MessagesListConsumer implements Consumer {
    public final int variant;
    public final MessagesComponent messagesComponent;

    public MessagesListConsumer(MessagesComponent messagesComponent, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.variant) {
            case 0:
                // The List is cast raw, so its element type is not checked here; a wrong outer
                // type throws ClassCastException.
                MessagesComponent.onApiMessagesChanged(this.messagesComponent, (List) obj);
                return;
            default:
                MessagesComponent.onApiStateChanged(this.messagesComponent, (MessagesComponentState) obj);
                return;
        }
    }
}
