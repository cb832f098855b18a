/*
 * Defers creating a favorite location, optionally with notifications switched on, by passing a
 * name, creation data, the request component and a promise to one of two static methods of
 * FavoriteLocationRequestComponent. The kind is not a constructor parameter; it follows from which
 * constructor was used.
 */
package app.favorites.performers;

import app.favorites.FavoriteLocationCreationData;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponent;

public final class FavoriteLocationRequestPerformer implements Performer {
   public final String name;
   public final FavoriteLocationCreationData target;
   public final FavoriteLocationRequestComponent request;
   public final Promise promise;
   // Selects which component callback perform() runs
   public final int kind;

   @Override
   public final void perform() {
      switch (this.kind) {
         case 0:
            // This method takes the request component first, while the one in the default branch
            // takes it third.
            FavoriteLocationRequestComponent.runAddFavoriteLocationAndEnableNotification(this.request, this.name, this.target, this.promise);
            break;
         default:
            FavoriteLocationRequestComponent.runAddFavoriteLocation(this.name, this.target, this.request, this.promise);
      }
   }

   /**
    * Kind 1, the plain add: name first and request third.
    */
   public FavoriteLocationRequestPerformer(String name, FavoriteLocationCreationData target, FavoriteLocationRequestComponent request, Promise promise) {
      this.kind = 1;
      this.name = name;
      this.target = target;
      this.request = request;
      this.promise = promise;
   }

   /**
    * Kind 0, the add with notifications enabled: the same four types reordered with the request
    * first. Swapping the argument order at a call site therefore silently picks the other action.
    */
   public FavoriteLocationRequestPerformer(FavoriteLocationRequestComponent request, String name, FavoriteLocationCreationData target, Promise promise) {
      this.kind = 0;
      this.request = request;
      this.name = name;
      this.target = target;
      this.promise = promise;
   }

}
