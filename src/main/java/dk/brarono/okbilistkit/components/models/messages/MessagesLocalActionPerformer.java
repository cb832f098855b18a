/*
 * Runs one of four static MessagesLocalComponent operations when perform is called: adding a local
 * message now, notifying a local change, clearing local messages, or stopping local observers.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Performer;

public final class MessagesLocalActionPerformer implements Performer {
    /**
     * Values 0 to 2 select the first three operations; every other value stops the local
     * observers.
     */
    public final int variant;
    public final MessagesLocalComponent messagesLocalComponent;

    public MessagesLocalActionPerformer(MessagesLocalComponent messagesLocalComponent, int variant) {
        this.variant = variant;
        this.messagesLocalComponent = messagesLocalComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                MessagesLocalComponent.addLocalMessageNow(this.messagesLocalComponent);
                return;
            case 1:
                MessagesLocalComponent.notifyLocalChanged(this.messagesLocalComponent);
                return;
            case 2:
                MessagesLocalComponent.clearLocalMessages(this.messagesLocalComponent);
                return;
            default:
                MessagesLocalComponent.stopLocalObservers(this.messagesLocalComponent);
                return;
        }
    }
}
