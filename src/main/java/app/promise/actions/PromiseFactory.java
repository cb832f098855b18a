package app.promise.actions;

import dk.brarono.componentkit2.Promise;

import oh.m_2;

public final class PromiseFactory {
    public static <V, E, P> Promise<V, E, P> requestPromise(String message, String result) {
        // Every call returns a new Promise; message and result only reach m_2.f.
        m_2.f(message, result);
        return new Promise<>();
    }
}
