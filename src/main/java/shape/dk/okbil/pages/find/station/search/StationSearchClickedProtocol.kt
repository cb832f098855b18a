/*
 * Callback a station row uses to have the tapped station looked up.
 */
package shape.dk.okbil.pages.find.station.search

import dk.brarono.okstationskit.entities.StationProtocol

interface StationSearchClickedProtocol {
    fun lookupStation(station: StationProtocol)
}
