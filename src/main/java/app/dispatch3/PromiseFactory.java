package app.dispatch3;

import app.util.date.ObserverKey;
import dk.brarono.componentkit2.Promise;

public final class PromiseFactory {

   /**
    * Each call returns a new Promise, never a shared one.
    */
   public static Promise createPromise(ObserverKey onboardingPresentationFinishedKey, String paramString) {
      Promise promise = new Promise<>();
      return promise;
   }
}
