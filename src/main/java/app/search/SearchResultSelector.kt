/*
 * Receives the search result that the user picked from a list.
 */
package app.search

import clicks.CardPopoverController as SearchResult

interface SearchResultSelector {
    fun selectSearchResult(search: SearchResult)
}
