/*
 * Runs one of two queries on an AddInitialFavoriteLocationComponent and copies the outcome into a
 * Promise. The query is chosen by the kind passed to the constructor.
 */
package app.favorites.performers;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddInitialFavoriteLocationComponent;

public final class AddInitialFavoriteLocationPerformer implements Performer {
   public final AddInitialFavoriteLocationComponent component;
   public final Promise promise;
   // Selects which component callback perform() runs
   public final int kind;

   @Override
   public final void perform() {
      switch (this.kind) {
         case 0:
            // waitForResult blocks until the component's own result is ready; returnResult then
            // passes it on unchanged.
            this.promise.returnResult(this.component.hasShownNotificationPrompt().waitForResult());
            break;
         default:
            this.promise.returnResult(this.component.hasEnabledFavoriteLocationNotifications().waitForResult());
      }
   }

   /**
    * Kind 0 selects the prompt check; any other value falls to the notifications check.
    */
   public AddInitialFavoriteLocationPerformer(Promise promise, AddInitialFavoriteLocationComponent component, int kind) {
      this.kind = kind;
      this.promise = promise;
      this.component = component;
   }

}
