/*
 * Turns a chosen autocomplete result into coordinates by fetching its place details from Google
 * Places. lookupPlace hands the work to async, where startPlaceLookup reads the shared session
 * token and posts fetchPlaceDetails to the main executor. The Task listeners then settle the
 * promise through handlePlaceResponse or handleLookupError. The request carries the same session
 * token the autocomplete searches used, and that token is invalidated right after the fetch
 * starts, so the next search opens a new session.
 */
package dk.brarono.okbilistkit.components.models.places_search

import logging.Logger2
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult
import java.util.Date

class PlacesSearchLookupComponent(
    private val placesSearchSessionTokenProvider: PlacesSearchSessionTokenProviderProtocol,
    private val placesSearchClientProvider: PlacesSearchClientProviderProtocol
) :
    Component(),
    PlacesSearchLookupComponentProtocol {

    // region Functions
    private object ComponentPerformer {
        fun PlacesSearchLookupComponent.startPlaceLookup(promise: Promise<PlacesSearchResult, Exception, Unit?>, search: PlacesSearchResult) {
            val token = this.placesSearchSessionTokenProvider
                .sessionToken()
                .waitForResult()
                .value
            // Without a token the promise fails and no request is made.
            if (token == null) {
                promise.returnError(Exception("No Session Token"))
            } else {
                Logger2.log("[Autocomplete] token: $token, placeId: ${search.autocomplete.id}")
                val task = Runnable {
                    fetchPlaceDetails(search, token, this, promise)
                }
                ComponentKit.getMainExecutor().execute(task)
            }
        }

        private fun fetchPlaceDetails(item: PlacesSearchResult, token: AutocompleteSessionToken, component: PlacesSearchLookupComponent, promise: Promise<PlacesSearchResult, Exception, Unit?>) {
            // Only the LOCATION field is requested, and it is all that handlePlaceResponse and
            // toPlaceLookupResult read.
            val placeDetailsFetcher = FetchPlaceRequest.builder(
                item.autocomplete.id,
                listOf(Place.Field.LOCATION)
            )
            placeDetailsFetcher.setSessionToken(token)
            val placeDetailsTask = component
                .placesSearchClientProvider.placesClient
                .fetchPlace(placeDetailsFetcher.build())

            placeDetailsTask.addOnSuccessListener {
                handlePlaceResponse(promise, item, it)
            }

            placeDetailsTask.addOnFailureListener { error ->
                handleLookupError(promise, error)
            }
            // Invalidation happens as soon as the request is sent, not when it completes. The
            // pending fetch keeps the token it was built with, while the next sessionToken call
            // creates a new one.
            component.placesSearchSessionTokenProvider.invalidateToken()
        }

        private fun handlePlaceResponse(promise: Promise<PlacesSearchResult, Exception, Unit?>,
                                        item: PlacesSearchResult,
                                        result: FetchPlaceResponse?) {
            // A response with no place or no location fails the promise instead of returning a
            // result without coordinates.
            val latLng = result?.place?.location ?: run {
                promise.returnError(Exception("No Location"))
                return
            }
            val date = Date()
            // The copy keeps the autocomplete ID, title and subtitle and adds the lookup time and
            // coordinates; for example, a place at 55.67, 12.57 becomes a place result with
            // latitude 55.67 and longitude 12.57.
            val updatedItem = item.copy(
                date = date,
                place = result.place?.toPlaceLookupResult()
            )
            promise.returnValue(updatedItem)
        }

        private fun handleLookupError(promise: Promise<PlacesSearchResult, Exception, Unit?>, error: Exception) {
            promise.returnError(error)
        }
    }
    // endregion

    // region Protocol
    override fun lookupPlace(search: PlacesSearchResult): Promise<PlacesSearchResult, Exception, Unit?> {
        val promise = Promise<PlacesSearchResult, Exception, Unit?>()
        this.async { with(ComponentPerformer) { startPlaceLookup(promise, search) } }
        return promise
    }

    // endregion
}
