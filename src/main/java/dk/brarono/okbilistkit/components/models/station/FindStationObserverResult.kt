/*
 * Holds the outcome of a station lookup for observers: either the stations found or a
 * FindStationComponentError.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.okstationskit.entities.StationProtocol

sealed class FindStationObserverResult {
    data class success(val stations: List<StationProtocol>) : FindStationObserverResult()
    data class error(val error: FindStationComponentError) : FindStationObserverResult()
}
