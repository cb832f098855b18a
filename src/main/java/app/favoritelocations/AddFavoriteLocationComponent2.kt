package app.favoritelocations

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationComponentInterface
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError

class AddFavoriteLocationComponent2(
    val component: AddFavoriteLocationComponentInterface
) : Component(), AddFavoriteLocationProvider2 {

    override fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit> {
        // The promise is returned before the component call finishes and settles only when that
        // call's promise is done or fails.
        val promise = Promise<Boolean, FavoriteLocationsError, Unit>()
        async {
            component.addFavoriteLocation()
                    .done { promise.resolve(it) }
                    .fail { promise.reject(it) }
        }
        return promise
    }
}
