/*
 * Sealed failures for this request, so a `when` over them can be exhaustive: the single unknown
 * object, or definedApiError carrying a numeric code.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.handleable.exception.HandleableException

sealed class FavoriteLocationRemoveNotificationRequestError : HandleableException() {

    object unknown : FavoriteLocationRemoveNotificationRequestError()

    data class definedApiError(
        val code: Int
    ) : FavoriteLocationRemoveNotificationRequestError()

}
