/*
 * Callback a station row uses to have that station removed from search history.
 */
package shape.dk.okbil.pages.find.station.search

import dk.brarono.okstationskit.entities.StationProtocol

interface StationSearchCacheDeleterProtool {
    fun delete(station: StationProtocol)
}
