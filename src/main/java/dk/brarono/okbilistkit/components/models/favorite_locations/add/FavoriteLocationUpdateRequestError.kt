/*
 * Closed set of handleable failures for a favorite-location update request.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.handleable.exception.HandleableException

sealed class FavoriteLocationUpdateRequestError : HandleableException() {

    object unknown : FavoriteLocationUpdateRequestError()

    /**
     * A data class, so two errors with the same code compare equal.
     */
    data class definedApiError(val code: Int) : FavoriteLocationUpdateRequestError()
}
