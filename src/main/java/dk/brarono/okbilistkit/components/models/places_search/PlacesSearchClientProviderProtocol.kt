package dk.brarono.okbilistkit.components.models.places_search

import com.google.android.libraries.places.api.net.PlacesClient

/**
 * Gives the client that place searches go through.
 */
interface PlacesSearchClientProviderProtocol {
    val placesClient: PlacesClient
}
