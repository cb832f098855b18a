/*
 * Outcome of a places search: the matching results or the exception raised.
 */
package dk.brarono.okbilistkit.entities.parking.search

sealed class PlacesSearchResultStatus {
    data class autocomplete(val result: List<PlacesSearchResult>) : PlacesSearchResultStatus()
    data class failure(val error: Exception) : PlacesSearchResultStatus()
}
