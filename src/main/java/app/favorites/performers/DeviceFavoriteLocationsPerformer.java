/*
 * Reports one device's favorite-location change to a DeviceFavoriteLocationsComponent and hands
 * the component's result to the Promise. The kind chooses between the deleted, updated and added
 * calls.
 */
package app.favorites.performers;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.DeviceFavoriteLocationsComponent;
import dk.brarono.okdevicekit.entities.Device;

public final class DeviceFavoriteLocationsPerformer implements Performer {
   public final DeviceFavoriteLocationsComponent component;
   public final Device device;
   public final Promise promise;
   // Selects which component callback perform() runs
   public final int kind;

   @Override
   public final void perform() {
      switch (this.kind) {
         case 0:
            // Blocks in waitForResult, so the thread running perform() is held until the
            // component's result exists.
            this.promise.returnResult(this.component.deletedFavoriteLocation(this.device).waitForResult());
            break;
         case 1:
            this.promise.returnResult(this.component.updatedFavoriteLocation(this.device).waitForResult());
            break;
         // Kinds other than 0 and 1, not only 2, end up here and report the device as added.
         default:
            this.promise.returnResult(this.component.addedFavoriteLocation(this.device).waitForResult());
      }
   }

   public DeviceFavoriteLocationsPerformer(DeviceFavoriteLocationsComponent component, Device device, Promise promise, int kind) {
      this.kind = kind;
      this.component = component;
      this.device = device;
      this.promise = promise;
   }

}
