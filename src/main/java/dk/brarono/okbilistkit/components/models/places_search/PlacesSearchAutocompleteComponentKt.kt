/*
 * Converts an autocomplete prediction into the app's search result, keeping the place ID and the
 * primary and secondary texts as plain strings, unstyled because null is passed as the style.
 */
@file:JvmName("PlacesSearchAutocompleteComponentKt")

package dk.brarono.okbilistkit.components.models.places_search

import com.google.android.libraries.places.api.model.AutocompletePrediction
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchAutocompleteResult
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

fun AutocompletePrediction.toPlacesSearchResult(): PlacesSearchResult? {

    val autocompleteResult = PlacesSearchAutocompleteResult(
        id = this.placeId,
        title = this.getPrimaryText(null).toString(),
        subtitle = this.getSecondaryText(null).toString()
    )

    // Only the autocomplete part is set here; PlacesSearchLookupComponent later copies in the date
    // and place.
    return PlacesSearchResult(
        autocomplete = autocompleteResult
    )
}
