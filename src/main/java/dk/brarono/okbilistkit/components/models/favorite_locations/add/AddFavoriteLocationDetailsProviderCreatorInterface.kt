package dk.brarono.okbilistkit.components.models.favorite_locations.add

/**
 * Builds the navigation step that asks for the details of a new favourite location.
 */
interface AddFavoriteLocationDetailsProviderCreatorInterface {
    fun addFavoriteLocationController(): AddFavoriteLocationProviderNavigationStepInterface
}
