/*
 * Keeps a list of stations ordered by straight-line distance from the latest accepted location, or
 * by case-insensitive name when no location is held, and pushes each new ordering to registered
 * promises. Station lists arrive through newStations and locations through newLocationEvent. Both
 * update the two volatile state fields and then call performSort, which writes its result back
 * into the station state and notifies every observer. The first sortedOKStations call runs
 * configure, which subscribes to both sources and loads the initial list. Few-meters location
 * updates re-sort only the first 20 entries of an already distance-sorted list, while
 * half-kilometer updates re-sort all of it.
 */
package dk.brarono.okbilistkit.components.models.station

import android.util.Pair
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.entities.location.Distance
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import app.ui2.formatDistance
import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import logging.Logger2
import app.util.date.ObserverKey
import java.io.IOException
import java.util.Locale
import java.util.WeakHashMap

/**
 * The first value is the ordered list, or null when stations are unavailable; the second maps
 * station id to station and is filled only when the sort followed a location change.
 */
typealias StationTuple = Pair<List<StationProtocol>?, HashMap<Int, StationProtocol>?>

/**
 * Component that sorts stations by distance to the user's location, or alphabetically when no location is available.
 */
class StationSortComponent (
    val stationComponent: OKStationsComponentProtocol,
    val locationComponent: LocationComponentInterface
) : Component(),
    StationSortComponentInterface {

    // Set by configure before it subscribes, so later sortedOKStations calls skip setup; this
    // class never resets it, so stopLocationObserving does not let configure subscribe again.
    var isConfigured: Boolean = false
    // Entries go away through removeObserver, and also once a key is no longer strongly referenced
    // anywhere else, because the map holds its keys weakly.
    private val observers: WeakHashMap<ObserverKey, Promise<Void, IOException, StationTuple>> = WeakHashMap<ObserverKey, Promise<Void, IOException, StationTuple>>()
    private val stationObserverKey = ObserverKey()
    // Each stream gets its own key because removeObserver on that stream needs the same key that
    // observe was given.
    private val locationObserverKey = LocationMessageRequest()
    private val significationLocationLocationObserverKey = LocationMessageRequest()
    // Both states are copied into locals before matching, so each when works on one consistent
    // snapshot and can smart-cast it.
    @Volatile
    private var locationAvailabilityState: LocationAvailability = LocationAvailability.unavailable
    @Volatile
    private var stationAvailablityState: StationAvailablity = StationAvailablity.unavailable
    // Lowercases with the default locale, then uses plain String.compareTo, so order is by
    // character code after case folding, not locale collation.
    private var sortedAlphabetically: Comparator<StationProtocol> = Comparator { a, b ->
        a.name.lowercase(Locale.getDefault()).compareTo(b.name.lowercase(Locale.getDefault()))
    }

    sealed class LocationAvailability {
        data class available(val location: GeoPoint) : LocationAvailability()
        object unavailable : LocationAvailability()
        object error : LocationAvailability()
    }

    // sorted means distance-ordered, which is what permits a limited re-sort; unsorted covers raw
    // lists and alphabetical ones.
    sealed class StationAvailablity {
        data class unsorted(val stations: List<StationProtocol>) : StationAvailablity()
        data class sorted(val stations: List<StationProtocol>) : StationAvailablity()
        object unavailable : StationAvailablity()
    }

    // ---- public methods ----

    override fun setupLocationObserving() = async {
        // The few-meters stream drives partial sorts and the half-kilometer stream drives full
        // sorts, through the second argument of newLocationEvent.
        locationComponent.locationObserverFewMetersStream.observe(locationObserverKey).onNotification(executor) { newLocationEvent(it, false) }
        locationComponent.locationObserverHalfKilometerStream.observe(significationLocationLocationObserverKey).onNotification(executor) { newLocationEvent(it, true) }
    }

    override fun retryStationsAfterError() = async {
        stationComponent.retryStationsAfterError()
    }

    override fun stopLocationObserving() = async {
        locationComponent.locationObserverFewMetersStream.removeObserver(locationObserverKey)
        locationComponent.locationObserverHalfKilometerStream.removeObserver(significationLocationLocationObserverKey)
    }

    override fun removeObserver(key: ObserverKey) = async {
        observers.remove(key)
    }

    // The promise is returned at once; configuring, registering and the first notification run
    // inside async, so callers attach handlers to it.
    override fun sortedOKStations(key: ObserverKey): Promise<Void, IOException, StationTuple> {
        val deferred: Promise<Void, IOException, StationTuple> = Promise()
        async {
            // Runs before registration so the first notification can already carry the loaded
            // station list.
            configure()

            observers[key] = deferred

            // The first notification always has a null map; an unavailable state sends (null,
            // null).
            when (val localStationState = stationAvailablityState) {
                is StationAvailablity.sorted -> { deferred.notify(Pair(localStationState.stations, null)) }
                is StationAvailablity.unsorted -> { deferred.notify(Pair(localStationState.stations, null)) }
                is StationAvailablity.unavailable -> { deferred.notify(Pair(null, null)) }
            }
        }
        return deferred
    }

    // ---- private methods ----

    private fun configure() {
        if (isConfigured) {
            return
        }
        isConfigured = true
        setupStationObserving()
        setupLocationObserving()

        // If the request yields no value, the state is left as it was.
        stationComponent.getOKStations().waitForResult()?.value?.let {
            stationAvailablityState = StationAvailablity.unsorted(it)
        }
    }

    // True when the new point lies more than 10 m from the previous one, for example 12 m away,
    // while a point 6 m away gives false.
    private fun isLocationDifferentFromPreviousLocationChange(newLocation: GeoPoint, previousLocation: GeoPoint): Boolean {
        val locationDifferencesInMeters = 10.0
        return !previousLocation.isWithinMeters(locationDifferencesInMeters, newLocation)
    }

    // A non-significant update within 10 m returns early without storing the new point, so small
    // moves are measured against the last accepted point: from stored A, an update 6 m away is
    // dropped, and a later one 12 m from A is accepted.
    private fun newLocationEvent(locationEvent: LocationData, significantLocationChange: Boolean) {
        Logger2.debug("($locationEvent), significantLocationChange: ($significantLocationChange)")

        when (locationEvent) {
            is LocationData.Update -> {
                val localLocationState = locationAvailabilityState
                locationAvailabilityState = when (localLocationState) {
                    is LocationAvailability.available -> {
                        if (significantLocationChange) {
                            LocationAvailability.available(locationEvent.location)
                        } else {
                            if (isLocationDifferentFromPreviousLocationChange(locationEvent.location, localLocationState.location)) {
                                LocationAvailability.available(locationEvent.location)
                            } else {
                                // Leaves newLocationEvent entirely, so no sort runs for this
                                // update.
                                return
                            }
                        }
                    }
                    else -> LocationAvailability.available(locationEvent.location)
                }
            }
            // Clears the location, so the guard below stops sorting here and the next station list
            // is ordered alphabetically.
            LocationData.Error -> {
                locationAvailabilityState = LocationAvailability.unavailable
            }
            else -> {}
        }

        val locationState = locationAvailabilityState as? LocationAvailability.available ?: return
        // Both branches pass locationChange true, so observers receive the id map after any
        // accepted location update.
        if (significantLocationChange) {
            when (val stations = stationAvailablityState) {
                is StationAvailablity.sorted -> performSort(stations.stations, updatedStations = false, location = locationState.location, locationChange = true)
                is StationAvailablity.unsorted -> performSort(stations.stations, updatedStations = false, location = locationState.location, locationChange = true)
                StationAvailablity.unavailable -> {}
            }
        } else {
            when (val stations = stationAvailablityState) {
                is StationAvailablity.sorted -> performPartialSort(stations.stations, locationState.location, true)
                is StationAvailablity.unsorted -> performPartialSort(stations.stations, locationState.location, true)
                StationAvailablity.unavailable -> {}
            }
        }
    }

    private fun setupStationObserving() {
        stationComponent.okStations(stationObserverKey).onNotification(executor) { stations ->
            newStations(stations)
        }
    }

    private fun newStations(stations: List<StationProtocol>?) {
        Logger2.debug("(${stations?.size})")
        // A new list always starts as unsorted, which forces the following distance sort to cover
        // every station instead of a limited head.
        stationAvailablityState = if (stations != null) StationAvailablity.unsorted(stations) else StationAvailablity.unavailable
        val localStationState = stationAvailablityState
        val localLocationState = locationAvailabilityState
        when {
            localLocationState is LocationAvailability.available && localStationState is StationAvailablity.unsorted -> {
                performSort(localStationState.stations,
                    updatedStations = true,
                    location = localLocationState.location,
                    locationChange = false)
            }
            localLocationState is LocationAvailability.unavailable && localStationState is StationAvailablity.unsorted -> {
                performSort(localStationState.stations,
                    updatedStations = true,
                    location = null,
                    locationChange = false)
            }
            // A null list clears observers' data by sending (null, null).
            stationAvailablityState is StationAvailablity.unavailable -> {
                notifyObserversOf(null, null)
            }
        }
    }

    // Every registered promise receives the same Pair instance.
    private fun notifyObserversOf(stations: List<StationProtocol>?, stationsMap: HashMap<Int, StationProtocol>?) {
        observers.values.forEach {
            it.notify(Pair(stations, stationsMap))
        }
    }

    private fun performPartialSort(stations: List<StationProtocol>, location: GeoPoint, locationChange: Boolean) {
        Logger2.debug("stations: (${stations.size}), location: ($location), locationChange: ($locationChange)")
        // A fixed limit of 20 re-sorts only the nearest head of the current list.
        performSort(stations, updatedStations = false, 20, location, locationChange)
    }

    // The limit is honoured only when the state is already sorted; then the stations argument is
    // ignored and the stored sorted list is used. With 50 stored stations and limit 20, the first
    // 20 are reordered by new distance and the other 30 keep their previous order.
    private fun performSort(stations: List<StationProtocol>, updatedStations: Boolean, limit: Int? = null, location: GeoPoint?, locationChange: Boolean) {
        Logger2.debug("stations: (${stations.size}), updatedStations: ($updatedStations), limit: $limit, location: $location, locationChange: ($locationChange)")

        if (location != null) {
            val localStationState = stationAvailablityState
            val sortedStations = when {
                limit == null || localStationState !is StationAvailablity.sorted -> {
                    Logger2.debug("sorting all stations")
                    sorted(stations, location)
                }
                else -> {
                    Logger2.debug("limit sorting")

                    // The limit is capped at the list size so short lists are sorted whole
                    val sortedHead = sorted(localStationState.stations.subList(0, minOf(limit, localStationState.stations.size)), location)
                    val stationCount = localStationState.stations.size
                    // With 5 stations and limit 20, both bounds become 5, so the tail is empty; an
                    // empty list also gives an empty tail.
                    val unsortedTail = if (stationCount > 0) localStationState.stations.subList(minOf(limit, stationCount), stationCount) else emptyList()

                    sortedHead + unsortedTail
                }
            }
            var sortedStationsMap: HashMap<Int, StationProtocol>? = null

            // The map is built only for location-driven sorts; station updates pass false, so
            // observers get a null map.
            if (locationChange) {
                sortedStationsMap = HashMap()
                sortedStations.forEach { sortedStationsMap[it.id] = it }
            }

            // Storing the result as sorted lets the next few-meters update use the limited path.
            stationAvailablityState = StationAvailablity.sorted(sortedStations)
            notifyObserversOf(sortedStations, sortedStationsMap)
        } else {
            Logger2.debug("sorting alphabetically")
            val newStations = stations.sortedWith(sortedAlphabetically)
            // The alphabetical result is stored as unsorted, so the first later location triggers
            // a full distance sort.
            stationAvailablityState = StationAvailablity.unsorted(newStations)
            notifyObserversOf(newStations, null)
        }
    }

    private fun sorted(stations: List<StationProtocol>, userLocation: GeoPoint, ): List<StationProtocol> {
        // Writes lineOfSightDistanceToUser onto each station object in place, using the distance
        // truncated to whole meters and passed through formatDistance and Distance.
        stations.forEach {
            val distanceToStation = userLocation.distanceTo(it.location).meters.toInt()
            it.lineOfSightDistanceToUser = formatDistance(distanceToStation).let { Distance(it, distanceToStation).value.toDouble() }
        }
        // sortedWith is stable, so stations at equal distance keep their input order.
        return stations.sortedWith { a, b -> compareValues(a.lineOfSightDistanceToUser, b.lineOfSightDistanceToUser) }
    }
}
