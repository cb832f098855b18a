/*
 * Failure cases for loading favourite locations: a generic failure, or none stored.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class FavoriteLocationsError : HandleableException() {
    object unknown : FavoriteLocationsError()
    object noFavoriteLocations : FavoriteLocationsError()
}
