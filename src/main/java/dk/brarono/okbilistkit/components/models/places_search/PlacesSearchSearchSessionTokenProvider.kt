/*
 * Holds one autocomplete session token shared by the search and lookup components, creating it
 * lazily on first request and reusing it until invalidateToken clears it. Both reads and clears
 * run inside this component's async blocks.
 */
package dk.brarono.okbilistkit.components.models.places_search

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.io.IOException

class PlacesSearchSearchSessionTokenProvider: Component(), PlacesSearchSessionTokenProviderProtocol {

    // region Variables
    private var autocompleteToken: AutocompleteSessionToken? = null
    // endregion

    // region Functions
    private object ComponentPerformer {

        /**
         * A cached token is returned as it is; otherwise a new token is created and stored, so
         * every caller until the next clear gets the same token.
         */
        fun PlacesSearchSearchSessionTokenProvider.provideSessionToken(promise: Promise<AutocompleteSessionToken, IOException, Unit>) {
            val token = autocompleteToken
            if (token != null) {
                promise.returnValue(token)
            } else {
                val newToken = AutocompleteSessionToken.newInstance()
                autocompleteToken = newToken
                promise.returnValue(newToken)
            }
        }

        fun PlacesSearchSearchSessionTokenProvider.clearSessionToken() {
            // After this clear, the next provideSessionToken call starts a new session with a
            // fresh token.
            autocompleteToken = null
        }
    }
    // endregion

    // region Protocol
    override fun sessionToken(): Promise<AutocompleteSessionToken, IOException, Unit> {
        val promise: Promise<AutocompleteSessionToken, IOException, Unit> = Promise()
        this.async { with(ComponentPerformer) { provideSessionToken(promise) } }
        return promise
    }

    override fun invalidateToken() {
        this.async { with(ComponentPerformer) { clearSessionToken() } }
    }
    // endregion
}
