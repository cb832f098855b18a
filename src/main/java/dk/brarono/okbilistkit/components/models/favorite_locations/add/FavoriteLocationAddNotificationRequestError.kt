/*
 * Errors for the notification sign-up, usable as HandleableException: a single unknown case, or an
 * API-defined failure carrying its code.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.handleable.exception.HandleableException

sealed class FavoriteLocationAddNotificationRequestError: HandleableException() {
    object unknown: FavoriteLocationAddNotificationRequestError()
    data class definedApiError(val code: Int): FavoriteLocationAddNotificationRequestError()
}
