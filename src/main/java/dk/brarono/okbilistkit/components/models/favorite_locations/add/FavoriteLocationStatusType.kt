package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.favorites.FavoriteLocationCreationData

/**
 * This class is used to represent the current state of the new created favorite location.
 */
sealed class FavoriteLocationStatusType {

    /**
     * This sub class represents completed fave location operation.
     */
    data class completed(val favoriteLocationCreationData: FavoriteLocationCreationData) : FavoriteLocationStatusType()

    /**
     * This sub class represents canceled operation.
     */
    object cancelled : FavoriteLocationStatusType()
}
