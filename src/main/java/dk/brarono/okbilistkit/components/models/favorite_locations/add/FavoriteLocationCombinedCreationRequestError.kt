/*
 * Errors for the combined add-and-subscribe flow: a single unknown case, or an API-defined failure
 * carrying its numeric code.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.handleable.exception.HandleableException

sealed class FavoriteLocationCombinedCreationRequestError: HandleableException() {
    object unknown: FavoriteLocationCombinedCreationRequestError()
    data class definedApiError(val code: Int): FavoriteLocationCombinedCreationRequestError()
}
