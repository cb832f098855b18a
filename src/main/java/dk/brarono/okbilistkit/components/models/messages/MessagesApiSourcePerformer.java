/*
 * Registers a Promise as a listener on a MessagesApiComponent stream for one observer key: variant
 * 0 subscribes to observeState, and any other variant subscribes to messages. Each notification is
 * delivered on the component's executor and forwarded to promise.notify.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import app.util.date.ObserverKey;

public final class MessagesApiSourcePerformer implements Performer {
    public final int variant;
    public final MessagesApiComponent messagesApiComponent;
    public final ObserverKey source;
    public final Promise promise;

    public MessagesApiSourcePerformer(MessagesApiComponent messagesApiComponent, ObserverKey observerKey, Promise promise, int variant) {
        this.variant = variant;
        this.messagesApiComponent = messagesApiComponent;
        this.source = observerKey;
        this.promise = promise;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                // The executor is fetched when perform runs, so notifications use whatever
                // executor the component returns at that moment.
                this.messagesApiComponent.observeState(this.source).onNotification(this.messagesApiComponent.getExecutor(), this.promise::notify);
                return;
            default:
                this.messagesApiComponent.messages(this.source).onNotification(this.messagesApiComponent.getExecutor(), this.promise::notify);
                return;
        }
    }
}
