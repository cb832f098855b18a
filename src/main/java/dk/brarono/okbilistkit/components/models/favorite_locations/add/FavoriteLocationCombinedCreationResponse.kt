/*
 * Outcome of adding a favorite location and then signing it up for notifications, in one of two
 * cases.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

sealed class FavoriteLocationCombinedCreationResponse {
    /**
     * The location was added, but the sign-up failed, so the add response is kept together with
     * that error.
     */
    data class addedFavoriteLocation(
        val response: AddFavoriteLocationResponse,
        val error: FavoriteLocationAddNotificationRequestError
    ): FavoriteLocationCombinedCreationResponse()
    data class addedFavoriteLocationAndNotification(val response: FavoriteLocationAddNotificationResponse): FavoriteLocationCombinedCreationResponse()
}
