/*
 * Filters and orders stations for a station finder, handing each public call to the component's
 * async runner. observeStations subscribes to the sort component under an ObserverKey. On each
 * notification it either builds a fresh facility-filtered list, or, once a list is cached and a
 * distance map arrives, copies new distances into the cached filteredStations and re-sorts it.
 * resetFilteredStations clears that cache so the next notification filters from scratch. The map
 * filter is read from and written to the app configuration module.
 */
package dk.brarono.okbilistkit.components.models.station

import android.util.Pair

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.entities.find.FindStationSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol

import app.util.date.ObserverKey

import timber.log.Timber

import java.io.IOException
import java.util.HashMap

class FindStationComponent(
	private val stationSortComponent: StationSortComponentInterface,
	private val applicationSettingsComponent: AppConfigurationModule,
) : Component(), FindStationComponentInterface
{

	// Last list sent to observers, shared by every observer key on this component. Null means the
	// next notification rebuilds it from the full station list.
	private var filteredStations: List<StationProtocol>? = null

	/**
	 * Outputs
	 * - [FindStationSettings]
	 * - error [IOException]
	 *
	 * Requires
	 * - [AppConfigurationModule]
	 */
	override fun findStationSettings(): Promise<FindStationSettings, IOException, Void> = `async` { promise -> loadFindStationSettings(this, promise) }

	/**
	 * Outputs
	 * - sorted [StationProtocol]s list
	 */
	override fun observeStations(
		key: ObserverKey,
		filter: StationFacility,
		allFilterProducts: List<StationFacility>
	): Promise<Unit, IOException, FindStationObserverResult>
	{
		// The shown code only calls notify on this promise, so results arrive as progress
		// notifications, one for each sort update.
		val response = Promise<Unit, IOException, FindStationObserverResult>()
		`async` { startObserveStations(this, key, response, filter, allFilterProducts) }
		return response
	}

	override fun resetFilteredStations()
	{
		`async` {
			runResetFilteredStations(this)
		}
	}

	override fun retryStationsAfterError()
	{
		`async` {
			runRetryStationsAfterError(this)
		}
	}

	/**
	 * Component:
	 * - [AppConfigurationModule]
	 *
	 * Outputs:
	 * - None
	 */
	override fun setMapFilterTo(filter: MapFilter)
	{
		`async` { applyMapFilter(this, filter) }
	}

	override fun stopObserveStations(key: ObserverKey)
	{
		`async` { removeStationObserver(this, key) }
	}

	private fun sorted(
		newStations: List<StationProtocol>?,
		filterProduct: StationFacility?,
		validFilterProducts: List<StationFacility>
	): List<StationProtocol>
	{
		// With no filter facility the stations pass through unfiltered, or as an empty list when
		// there are none.
		val filterProduct: StationFacility = filterProduct ?: return newStations.orEmpty()
		val sorted: List<StationProtocol>? = when (filterProduct) {
			// Fuel also keeps truck stations, so a station whose facilities list only truck still
			// shows under the fuel filter.
			StationFacility.fuel -> {
				newStations?.filter {
					it.facilities.contains(StationFacility.fuel) || it.facilities.contains(StationFacility.truck)
				}
			}
			else -> {
				newStations?.filter {
					it.facilities.contains(filterProduct)
				}
			}
		}
		// sorted is null only when newStations is null, and that case gives an empty list.
		return sorted ?: newStations.orEmpty()
	}

	// Keeps the old stations and writes onto each one the distance found for its id in the map,
	// then sorts ascending by distance; stations missing from the map keep their previous
	// distance. Example: old A(id 1, 5) and B(id 2, 3) with map {1: distance 1} give [A(1), B(3)].
	private fun sorted(oldStations: List<StationProtocol>, newStationsMap: HashMap<Int, StationProtocol>): List<StationProtocol>
	{
		return oldStations.map {
			newStationsMap[it.id]?.apply {
				it.lineOfSightDistanceToUser = this.lineOfSightDistanceToUser
			}
			// The old station object is returned, not the one from the map.
			it
		}.sortedBy { it.lineOfSightDistanceToUser }
	}


	companion object
	{
		/**
		 * Component:
		 * - [AppConfigurationModule]
		 *
		 * Outputs:
		 * - mapFilterType [FindStationSettings]
		 *
		 */
		private fun loadFindStationSettings(
			component: FindStationComponent,
			promise: Promise<*, *, *>
		): Result<FindStationSettings, IOException>
		{

			// A failed or empty settings load gives null here and falls through to the default
			// fuel filter, so this result is never an error.
			val stationSettings: LocalSettings? = component.applicationSettingsComponent.localSettings().waitForResult().value
			return when {
				stationSettings?.mapFilter != null -> {
					Timber.v("[Filters] findStationSettings return appSettings.mapFiltler = ${stationSettings.mapFilter}")
					Result.success(FindStationSettings(stationSettings.mapFilter))
				}
				else -> {
					Timber.v("[Filters] findStationSettings return mapFilterType stations pump || appSettings=$stationSettings // s.mapFilter=${stationSettings?.mapFilter}")
					Result.success(FindStationSettings(MapFilter.stations.fuel()))
				}
			}
		}

		/**
		 * Component:
		 * - StationSortComponent
		 *
		 * Outputs:
		 * - [List<StationProtocol>] filtered, sorted
		 */
		private fun startObserveStations(
			component: FindStationComponent,
			key: ObserverKey,
			promise: Promise<Unit, IOException, FindStationObserverResult>,
			filterProduct: StationFacility,
			validFilterProducts: List<StationFacility>
		)
		{
			// Each sort notification is handled on component.executor and then passed to
			// onStationsSorted.
			component.stationSortComponent.sortedOKStations(key).onNotification(
				component.executor
			) { stationsHash ->
				onStationsSorted(promise, component, filterProduct, validFilterProducts, stationsHash)
			}
		}

		private fun onStationsSorted(promise: Promise<Unit, IOException, FindStationObserverResult>, component: FindStationComponent, filterProduct: StationFacility, validFilterProducts: List<StationFacility>, stationsHash: Pair<*, *>)
		{
			// first holds the station list and second the id-to-station map; both are unchecked
			// casts from the untyped pair.
			val stations: List<StationProtocol>? = stationsHash.first as List<StationProtocol>?
			if (stations == null) { // error
				Timber.d("[StationsKit] [observeStations] stations null error")
				promise.notify(FindStationObserverResult.error(FindStationComponentError.stationsUnavailable))
				return
			}
			val stationsMap: HashMap<Int, StationProtocol>? = stationsHash.second as HashMap<Int, StationProtocol>?
			if (stationsMap == null || component.filteredStations == null) {
				Timber.v("[StationsKit] [observeStations] filter with Products")
				val sorted = component.sorted(
					newStations = stations,
					filterProduct = filterProduct,
					validFilterProducts = validFilterProducts,
				)

				// Copies into a new ArrayList so the cached list does not alias the sort result.
				val result = arrayListOf<StationProtocol>().apply { addAll(sorted) }

				component.filteredStations = result

				promise.notify(FindStationObserverResult.success(result))
			} else { // filter current with HashMap
				Timber.v("[StationsKit] [observeStations] filter current with HashMap")
				val sorted = component.sorted(
					oldStations = component.filteredStations ?: emptyList(),
					newStationsMap = stationsMap,
				)
				// The cache and the list sent out are separate copies, so a consumer that changes
				// the notified list does not change filteredStations.
				component.filteredStations = arrayListOf<StationProtocol>().apply { addAll(sorted) }

				promise.notify(FindStationObserverResult.success(arrayListOf<StationProtocol>().apply { addAll(component.filteredStations ?: listOf()) }))
			}
		}


		private fun runResetFilteredStations(component: FindStationComponent)
		{
			// After this the next notification runs the facility filter on the full list again.
			component.filteredStations = null
		}

		private fun runRetryStationsAfterError(component: FindStationComponent)
		{
			component.stationSortComponent.retryStationsAfterError()
		}

		/**
		 * Dependencies:
		 * - [AppConfigurationModule]
		 */
		private fun applyMapFilter(component: FindStationComponent, filter: MapFilter)
		{
			// Stores the filter; loadFindStationSettings reads it back through localSettings.
			component.applicationSettingsComponent.setMapFilterType(filter)
		}

		private fun removeStationObserver(component: FindStationComponent, key: ObserverKey)
		{
			// Stops sort notifications for this key; other keys keep observing.
			component.stationSortComponent.removeObserver(key)
		}
	}

}
