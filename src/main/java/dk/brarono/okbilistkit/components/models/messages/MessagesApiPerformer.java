/*
 * Maps a Performer call to one of seven static MessagesApiComponent operations selected by
 * switching_field. The operations cover refreshing, starting and stopping observation, state
 * notification, clearing API or local messages, and resetting API state.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.functions.Performer;

public final class MessagesApiPerformer implements Performer {
    public final MessagesApiComponent messagesApiComponent;
    /**
     * Values 0 through 5 each pick a specific operation; any other value, including negatives,
     * falls through to resetApiState.
     */
    public final int switching_field;

    public MessagesApiPerformer(MessagesApiComponent messagesApiComponent, int variant) {
        // The constructor's variant argument is stored as given, with no range check.
        this.switching_field = variant;
        this.messagesApiComponent = messagesApiComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.switching_field) {
            case 0:
                MessagesApiComponent.refreshMessages(this.messagesApiComponent);
                return;
            case 1:
                MessagesApiComponent.startObservingMessages(this.messagesApiComponent);
                return;
            case 2:
                MessagesApiComponent.stopObservingMessages(this.messagesApiComponent);
                return;
            case 3:
                MessagesApiComponent.notifyStateChanged(this.messagesApiComponent);
                return;
            case 4:
                MessagesApiComponent.clearApiMessages(this.messagesApiComponent);
                return;
            case 5:
                MessagesApiComponent.clearLocalMessages(this.messagesApiComponent);
                return;
            default:
                MessagesApiComponent.resetApiState(this.messagesApiComponent);
                return;
        }
    }
}
