/*
 * Declares the single call a station popover uses to get favorite locations as a promise.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/***
 * Defines the context for selecting favorite locations
 */
interface StationPopoverFavoriteLocationSelectionComponentInterface {

    /**
     * Results arrive as a List, and errors are typed as FavoriteLocationsError.
     */
    fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit>
}
