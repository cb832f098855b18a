/*
 * Routes a value from an EVChargingSessionsComponent subscription to one of two static handlers on
 * that component, chosen by kind: 0 hands it over as a Boolean, any other kind as a Result.
 */
package dk.brarono.evchargingkit.models.sessions;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

/**
 * Общий consumer-класс для подписок {@link EVChargingSessionsComponent}: {@code kind} выбирает обработчик.
 */
public final class SessionsConsumer implements Consumer {
    public final int kind;
    public final EVChargingSessionsComponent component;

    public SessionsConsumer(EVChargingSessionsComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void consume(Object value) {
        // A value of the wrong type for the chosen branch fails its cast with a
        // ClassCastException; a null value passes either cast.
        switch (kind) {
            case 0:
                EVChargingSessionsComponent.onBooleanConsumed(component, (Boolean) value);
                return;
            default:
                EVChargingSessionsComponent.onResultConsumed(component, (Result) value);
        }
    }
}
