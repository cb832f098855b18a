/*
 * Runs a_2.e on the tag and arguments, then returns a new, empty Promise.
 */
package app.actions;

import dk.brarono.componentkit2.Promise;

import sn.a_2;

public final class PromiseFactory {

    public static <V, E, P> Promise<V, E, P> newPromise(String tag, Object... args) {
        a_2.e(tag, args);
        return new Promise<>();
    }

}
