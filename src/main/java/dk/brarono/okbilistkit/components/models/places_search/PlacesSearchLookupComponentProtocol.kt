/*
 * Contract for resolving an autocomplete result into the same result, enriched with a lookup date
 * and coordinates.
 */
package dk.brarono.okbilistkit.components.models.places_search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

interface PlacesSearchLookupComponentProtocol {
    fun lookupPlace(search: PlacesSearchResult): Promise<PlacesSearchResult, Exception, Unit?>
}
