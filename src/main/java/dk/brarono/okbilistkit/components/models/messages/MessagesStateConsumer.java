/*
 * Routes values observed from the local side into MessagesComponent: variant 0 takes a List of
 * messages for onLocalMessagesChanged, and any other variant takes a MessagesComponentState for
 * onLocalStateChanged.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.state.MessagesComponentState;

import java.util.List;

public final class MessagesStateConsumer implements Consumer {
    public final int variant;
    public final MessagesComponent messagesComponent;

    public MessagesStateConsumer(MessagesComponent messagesComponent, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.variant) {
            case 0:
                // The List cast is raw, so element types are unchecked here; a value of another
                // outer type throws ClassCastException.
                MessagesComponent.onLocalMessagesChanged(this.messagesComponent, (List) obj);
                return;
            default:
                MessagesComponent.onLocalStateChanged(this.messagesComponent, (MessagesComponentState) obj);
                return;
        }
    }
}
