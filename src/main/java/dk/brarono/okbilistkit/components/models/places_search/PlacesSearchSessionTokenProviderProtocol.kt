/*
 * Contract for a shared session token: sessionToken yields the current autocomplete session token,
 * and invalidateToken ends that session so the next call gets a new one.
 */
package dk.brarono.okbilistkit.components.models.places_search

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface PlacesSearchSessionTokenProviderProtocol {
    fun sessionToken(): Promise<AutocompleteSessionToken, IOException, Unit>
    fun invalidateToken()
}
