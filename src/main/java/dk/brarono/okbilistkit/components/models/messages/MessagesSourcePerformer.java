/*
 * Subscribes a Promise to a MessagesComponent stream for one observer key: variant 0 listens to
 * observeState, and any other variant listens to messages. Every notification is dispatched on the
 * component's executor and passed to promise.notify.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

import app.util.date.ObserverKey;

public final class MessagesSourcePerformer implements Performer {
    public final int variant;
    public final MessagesComponent messagesComponent;
    public final ObserverKey source;
    public final Promise promise;

    public MessagesSourcePerformer(MessagesComponent messagesComponent, ObserverKey observerKey, Promise promise, int variant) {
        this.variant = variant;
        this.messagesComponent = messagesComponent;
        this.source = observerKey;
        this.promise = promise;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        switch (this.variant) {
            case 0:
                // The stored source key is passed through to choose the registration, and the
                // executor is read when perform runs, not when the object is built.
                this.messagesComponent.observeState(this.source).onNotification(this.messagesComponent.getExecutor(), this.promise::notify);
                return;
            default:
                this.messagesComponent.messages(this.source).onNotification(this.messagesComponent.getExecutor(), this.promise::notify);
                return;
        }
    }
}
