/*
 * Contract for station finding: reading and saving the map filter, and observing sorted,
 * facility-filtered stations for each observer key.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.find.FindStationSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility

import app.util.date.ObserverKey

import java.io.IOException

/**
 *
 * async tasks to sort OK Stations:
 * - by distance from user
 */
interface FindStationComponentInterface
{

	fun findStationSettings(): Promise<FindStationSettings, IOException, Void>

	// Callers start here, may call resetFilteredStations to force a fresh filter, and finish with
	// stopObserveStations using the same key.
	fun observeStations(
		key: ObserverKey,
		filter: StationFacility,
		allFilterProducts: List<StationFacility>
	): Promise<Unit, IOException, FindStationObserverResult>

	fun resetFilteredStations()

	fun retryStationsAfterError()

	fun setMapFilterTo(filter: MapFilter)

	fun stopObserveStations(key: ObserverKey)
}
