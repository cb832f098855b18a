/*
 * Feeds values from a Consumer into MessagesApiComponent: variant 0 passes a MessagesData to
 * onMessagesDataReceived, and any other variant passes a single Message to cacheMessage.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.messages.Message;

public final class MessagesApiConsumer implements Consumer {
    public final int variant;
    public final MessagesApiComponent messagesApiComponent;

    public MessagesApiConsumer(MessagesApiComponent messagesApiComponent, int variant) {
        this.variant = variant;
        this.messagesApiComponent = messagesApiComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.variant) {
            case 0:
                // The value's runtime type must match the variant, or the cast throws
                // ClassCastException.
                MessagesApiComponent.onMessagesDataReceived(this.messagesApiComponent, (MessagesData) obj);
                return;
            default:
                MessagesApiComponent.cacheMessage(this.messagesApiComponent, (Message) obj);
                return;
        }
    }
}
