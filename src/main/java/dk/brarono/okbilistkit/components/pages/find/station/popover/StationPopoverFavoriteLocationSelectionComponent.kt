/*
 * Fetches favorite locations through the favorite locations component and hands them back in a
 * fresh promise, turning a missing value into an empty list.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/***
 * Defines the context for selecting favorite locations
 */
internal class StationPopoverFavoriteLocationSelectionComponent(
        private val favoriteLocationsComponent: FavoriteLocationsComponentProtocol
) : Component(),
        StationPopoverFavoriteLocationSelectionComponentInterface {

    override fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit> {
        // The promise is created here and returned at once, and it is settled later from the async
        // block.
        val promise = Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit>()
        async {
            // returnValue is the only call made on this promise, so it never ends with a
            // FavoriteLocationsError. An awaited result with no value becomes an empty list.
            promise.returnValue(favoriteLocationsComponent.favoriteLocations().waitForResult()
                    .value ?: emptyList())
        }
        return promise
    }
}
