/*
 * Defers adding or removing a favorite-location notification. The constructor stores title, body,
 * notification type, request component, promise and kind, and perform() passes the first five
 * values to one of two static methods of FavoriteLocationRequestComponent. perform() never settles
 * the promise itself; that is left to those methods.
 */
package app.favorites.performers;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponent;
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification;

public final class FavoriteLocationNotificationPerformer implements Performer {
   public final String title;
   public final String body;
   public final FavoriteLocationNotification.NotificationType notification;
   public final FavoriteLocationRequestComponent request;
   public final Promise promise;
   // Selects which component callback perform() runs
   public final int kind;

   @Override
   public final void perform() {
      switch (this.kind) {
         case 0:
            // Kind 0 removes the notification; both static methods take the same five arguments in
            // the same order.
            FavoriteLocationRequestComponent.runRemoveFavoriteLocationNotification(this.title, this.body, this.notification, this.request, this.promise);
            break;
         default:
            // Any kind other than 0 adds the notification.
            FavoriteLocationRequestComponent.runAddFavoriteLocationNotification(this.title, this.body, this.notification, this.request, this.promise);
      }
   }

   public FavoriteLocationNotificationPerformer(String title, String body, FavoriteLocationNotification.NotificationType notification, FavoriteLocationRequestComponent request, Promise promise, int kind) {
      this.kind = kind;
      this.title = title;
      this.body = body;
      this.notification = notification;
      this.request = request;
      this.promise = promise;
   }

}
