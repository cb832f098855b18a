/*
 * Supplies one PlacesClient built at construction, first initializing the Places SDK with the key
 * from string resources if needed. The getter re-runs initialization whenever Places reports that
 * it is no longer initialized, but it still returns the same client instance created at
 * construction.
 */
package dk.brarono.okbilistkit.components.models.places_search

import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

class PlacesSearchClientProvider : PlacesSearchClientProviderProtocol {
    private val apiKey = AppState.appContext.getString(R.string.google_places_api_key)
    override val placesClient: PlacesClient = if (Places.isInitialized()) {
        Places.createClient(AppState.appContext)
    } else {
        Places.initializeWithNewPlacesApiEnabled(AppState.appContext, apiKey)
        Places.createClient(AppState.appContext)
    }
        get() {
            // Re-initialize Places if it is no longer initialized
            return if (Places.isInitialized()) {
                field
            } else {
                Places.initializeWithNewPlacesApiEnabled(AppState.appContext, apiKey)
                field
            }
        }

}
