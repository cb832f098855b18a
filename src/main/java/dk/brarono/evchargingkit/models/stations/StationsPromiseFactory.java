package dk.brarono.evchargingkit.models.stations;

import dk.brarono.componentkit2.Promise;

import sn.a_2;

/**
 * Factory для {@link Promise} EV-станций.
 */
public final class StationsPromiseFactory {

    /**
     * Логирует сообщение с аргументами и возвращает новый пустой {@link Promise}.
     */
    public static <V, E, P> Promise<V, E, P> promiseWithLogAndRequest(String message, Object... args) {
        // The returned promise is still pending, so the caller must complete it.
        a_2.a(message, args);
        return new Promise<>();
    }

    /**
     * A new pending promise; the message names it in the log.
     */
    public static <V, E, P> Promise<V, E, P> createLoggedPromise(String message) {
        return LoggedPromiseKt.createLoggedPromise(message);
    }
}
