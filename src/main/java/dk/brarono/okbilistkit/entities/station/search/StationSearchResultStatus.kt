/*
 * Result of a station search: either a list of stations or the exception that stopped the search.
 */
package dk.brarono.okbilistkit.entities.station.search

import dk.brarono.okstationskit.entities.StationProtocol

sealed class StationSearchResultStatus {

    data class content(val result: List<StationProtocol>) : StationSearchResultStatus()

    data class failure(val error: Exception) : StationSearchResultStatus()
}
