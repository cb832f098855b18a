/*
 * Removes one place search result from the stored search history.
 */
package app.search

import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

interface PlaceHistoryRemover {
    fun removePlaceFromHistory(searchResult: PlacesSearchResult)
}
