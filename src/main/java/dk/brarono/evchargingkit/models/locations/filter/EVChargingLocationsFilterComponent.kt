/*
 * Wraps a locations component and a stations component, and republishes locations on its own
 * stream with live station status copied onto each matching location. It subscribes to both
 * sources only once its stream gets an observer. Location results go through the one-argument
 * ingest and station results through the two-argument ingest, and both paths end in
 * notifyObservers. The two paths share the latest location list, a changed-locations flag and a
 * stations-seen flag, and these decide whether a result is a full list or a station-only update.
 * Lookups and refresh go straight to the wrapped locations component.
 */
package dk.brarono.evchargingkit.models.locations.filter

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsResult
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponentProtocol
import logging.Logger2
import app.util.date.ObservableStream
import app.util.date.ObserverKey

class EVChargingLocationsFilterComponent(private val chargingLocationsComponent: EVChargingLocationsComponentProtocol,
                                         private val chargingStationsComponent: EVChargingStationsComponentProtocol) :

    Component(),
    EVChargingLocationsComponentProtocol {

    /**
     * One key is used for both subscriptions, so a single key stops both of them.
     */
    private val observerKey = ObserverKey()

    override val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>> =
        ObservableStream(::async)

    init {
        // Subscription to the sources waits until someone observes this stream.
        stream.onFirstObserverAdded(::configureIfNecessary)
    }

    /**
     * Guards against subscribing twice to the same sources under the same key.
     */
    private var isConfigured = false

    /**
     * Listen to locations and continue - also, observe charging stations.
     */
    private fun configureIfNecessary() {
        // When there are no observers, the flag is reset and both subscriptions are dropped, so a
        // later call subscribes again.
        if (stream.observers.isNotEmpty()) {
            if (!isConfigured) {
                isConfigured = true
                Logger2.error("[EVMarker] Configuring")
                chargingLocationsComponent.stream.observe(observerKey)
                    .onNotification(executor) { result ->
                        Logger2.debug("[EVMarker] recieved locations")
                        when (result.resultType) {
                            Result.ResultType.SUCCESS -> ingest(result.value.locations)
                            Result.ResultType.ERROR -> Logger2.debug("[EVMarker] Failed to get charging locations - ${result.error}")
                            else -> Unit
                        }
                    }
                chargingStationsComponent.observeChargingStations(observerKey)
                    .onNotification(executor) { result ->
                        Logger2.error("[EVMarker] recieved stations")
                        when (result.resultType) {
                            // Station results that arrive before any locations are ignored,
                            // because there is nothing to merge them into yet.
                            Result.ResultType.SUCCESS -> chargingLocations?.let { locations ->
                                ingest(result.value, locations)
                            }
                            Result.ResultType.ERROR -> Logger2.debug("[EVMarker] Failed to get charging stations - ${result.error}")
                            else -> Unit
                        }
                    }
            }
        } else {
            isConfigured = false
            this.chargingLocationsComponent.stream.stopObserving(observerKey)
            this.chargingStationsComponent.stopObservingChargingStation(observerKey)
        }
    }

    /**
     * True from the moment a new location list is saved until the next notification;
     * notifyObservers reports it as isUpdate = false.
     */
    private var chargingLocationsDidChange: Boolean = false

    // region Process Locations

    private var chargingLocations: List<EVChargingLocation>? = null

    /**
     * Set only by the merge, so it stays false until stations have arrived after some locations
     * did.
     */
    private var hasReceivedChargingStations = false

    /**
     * 1. Take charging locations and merge them with any charging stations we might have.
     * 2. Update charging locations with any changes.
     */
    private fun ingest(locations: List<EVChargingLocation>) {
        Logger2.error("[EVMarker]")
        // 1. Save the charging locations
        chargingLocations = locations
        chargingLocationsDidChange = true

        // 2. Merge stations with locations
        if (hasReceivedChargingStations) {
            val stations =
                chargingStationsComponent.chargingStations().waitForResult().value as List<EVChargingStation>?
            if (stations == null) {
                notifyObservers(locations)
            } else {
                ingest(stations, locations)
            }
        } else {
            notifyObservers(locations)
        }
    }

    /**
     * Notifies observers based on current locations
     */
    private fun notifyObservers(locations: List<EVChargingLocation>) {
        // A new location list gives isUpdate false, and a station-only change gives true. Clearing
        // the flag afterwards makes the next station-only merge count as an update.
        val value = EVChargingLocationsResult(locations, !chargingLocationsDidChange)
        stream.notifyObservers(Result.success(value))
        chargingLocationsDidChange = false
    }

    // endregion

    // region Process Charging Stations

    /**
     * Merges new changes from stations into locations.
     */
    private fun ingest(stations: List<EVChargingStation>,
                       locations: List<EVChargingLocation>) {
        Logger2.debug("[EVStatus] Charging stations changed - received ${stations.size} - ${stations.filter { it.availableConnectors > 0 }.size} with available connectors")
        hasReceivedChargingStations = true
        val stationById = stations.associateBy { it.id }
        // The changed-locations flag chooses the shape of the result. Take locations A, B and C,
        // with stations for A and C. After new locations it is [A', B, C'] with isUpdate false.
        // After a station change alone it is [A', C'] with isUpdate true, in station order.
        val processLocations =
            if (chargingLocationsDidChange) {
                locations.map {
                    // Locations without a station pass through unchanged.
                    val station = stationById[it.id] ?: return@map it
                    // Any connector count above zero means the location has connectors available.
                    val hasAvailableConnectors = station.availableConnectors > 0
                    it.copy(
                        hasAvailableConnectors = hasAvailableConnectors,
                        hasReceivedConnectorStatuses = station.hasReceivedConnectorStatuses,
                        chargingSpeed = station.chargingSpeed,
                        outOfOrder = station.outOfOrder,
                        visibility = station.visibility,
                        visibilityComment = station.visibilityComment
                    )
                }
            } else {
                // associateBy keeps the last station for a duplicate id. Stations with no matching
                // location are dropped, and each lookup scans the location list.
                stationById.map { (id, station) ->
                    val location = locations.firstOrNull { it.id == id } ?: return@map null
                    val hasAvailableConnectors = station.availableConnectors > 0
                    location.copy(
                        hasAvailableConnectors = hasAvailableConnectors,
                        hasReceivedConnectorStatuses = station.hasReceivedConnectorStatuses,
                        chargingSpeed = station.chargingSpeed,
                        outOfOrder = station.outOfOrder,
                        visibility = station.visibility,
                        visibilityComment = station.visibilityComment
                    )
                }.filterNotNull()
            }
        notifyObservers(processLocations)
    }

    // endregion

    override fun refreshChargingLocations(): Unit =
        chargingLocationsComponent.refreshChargingLocations()

    /**
     * Returns the wrapped component's result directly, without the station data merged here.
     */
    override fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit> {
        return chargingLocationsComponent.chargingLocation(id)
    }

    override fun chargingLocations(): Promise<List<EVChargingLocation>, Exception, Unit> {
        return chargingLocationsComponent.chargingLocations()
    }

    /**
     * Also delegated unchanged, with the ids passed through as given.
     */
    override fun chargingLocations(ids: List<EVIdentifier>): Promise<List<EVChargingLocation>, EVChargingLocationsError, Unit> {
        return chargingLocationsComponent.chargingLocations(ids = ids)
    }
}
