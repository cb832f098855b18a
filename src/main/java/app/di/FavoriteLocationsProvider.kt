/*
 * Creates a FavoriteLocationsComponent backed by AppComponentFactory.apiClient on each invoke.
 */
package app.di

import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponent

object FavoriteLocationsProvider : () -> FavoriteLocationsComponent {
    override fun invoke() = FavoriteLocationsComponent(AppComponentFactory.apiClient)
}
