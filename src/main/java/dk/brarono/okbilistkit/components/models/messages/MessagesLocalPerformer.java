/*
 * Turns a Performer call into one of four static MessagesLocalComponent lifecycle steps:
 * refreshing local messages, starting observation, resetting local messages, or stopping
 * observation.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Performer;

public final class MessagesLocalPerformer implements Performer {
    /**
     * Values 0, 1 and 2 map to refresh, start and reset; any other value stops observation, so an
     * unexpected variant ends observation rather than failing.
     */
    public final int variant;
    public final MessagesLocalComponent messagesLocalComponent;

    public MessagesLocalPerformer(MessagesLocalComponent messagesLocalComponent, int variant) {
        this.variant = variant;
        this.messagesLocalComponent = messagesLocalComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                MessagesLocalComponent.refreshLocalMessages(this.messagesLocalComponent);
                return;
            case 1:
                MessagesLocalComponent.startObservingLocal(this.messagesLocalComponent);
                return;
            case 2:
                MessagesLocalComponent.resetLocalMessages(this.messagesLocalComponent);
                return;
            default:
                MessagesLocalComponent.stopObservingLocal(this.messagesLocalComponent);
                return;
        }
    }
}
