package app.promise.actions;

import dk.brarono.componentkit2.Promise;

import kotlin.jvm.internal.Intrinsics;

public final class PromiseFactory {
    public static <V, E, P> Promise<V, E, P> requestPromise(String message, String result) {
        // Every call returns a new Promise; message and result are only checked for null.
        Intrinsics.checkNotNullParameter(message, result);
        return new Promise<>();
    }
}
