/*
 * A navigation element that also takes the add-favorite-location calls the provider forwards to
 * it.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.dialog.NavigationElement

interface AddFavoriteLocationProviderNavigationStepInterface : NavigationElement, AddFavoriteLocationDetailsProviderInterface {
  override val navigationIdentifier: String
}
