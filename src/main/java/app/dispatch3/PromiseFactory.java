/*
 * Returns a new Promise on every call, with its type arguments taken from the caller's context.
 */
package app.dispatch3;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.Promise;

public final class PromiseFactory {

   public static <V, E, P> Promise<V, E, P> createPromise(ObserverKey onboardingPresentationFinishedKey, String paramString) {
      return new Promise<>();
   }
}
