package dk.brarono.okbilistkit.components.models.favorite_locations.add

/**
 * Told how the add-favorite flow ended, so the screen that runs it can close.
 */
interface AddFavoriteLocationStatusComponentInterface {
    fun addFavoriteLocationStatusCancelled()
    fun addFavoriteLocationStatusComplete()
}
