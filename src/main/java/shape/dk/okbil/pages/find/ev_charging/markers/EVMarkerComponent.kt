/*
 * Keeps a mirror of the EV charging markers that observers have been told about, keyed by location
 * id. It turns new location lists and selection changes into batches of add, remove, update and
 * clear events on the stream. Each public entry point does its work inside async. Every publish
 * goes through notifyObservers, which also applies the same batch to markerMap. Selecting a
 * location starts observing that station and republishes its marker with the availability it
 * receives.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import androidx.compose.runtime.internal.StabilityInferred
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import logging.Logger
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import shape.dk.okbil.pages.find.ev_charging.entities.Availability
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItemStatus

@StabilityInferred(parameters = 0)
class EVMarkerComponent(
    private val evChargingComponent: EVChargingComponentProtocol
) : Component(), EVMarkerComponentProtocol {

    /**
     * Marker mirror keyed by location id value; it is written by updateMarkerMap and emptied
     * directly by invalidateMarkers.
     */
    private val markerMap = hashMapOf<String, EVMarkerItem>()
    /**
     * Current selection, compared only by id to decide whether the selection really changed.
     */
    private var selectedLocation: EVChargingLocation? = null
    /**
     * One key shared by every station observation; stopping observation passes the same key.
     */
    private val observerKey: ObserverKey = ObserverKey()
    override val stream = ObservableStream<ObserverKey, Exception, List<EVMarkerUpdate>>(::async)

    /**
     * Diffs locations against markerMap. With an empty map, every location is added even when
     * updateOnly is set. Otherwise ids already shown become status updates, and unknown ids are
     * added only on a full pass. Example: map holds A and B and the input is A and C. A full pass
     * emits add C and remove B; with updateOnly it emits just update A.
     */
    override fun evaluateLocations(locations: List<EVChargingLocation>, updateOnly: Boolean) {
        async {
            // Live view of markerMap's keys, only read before this block publishes anything.
            val existingLocations = markerMap.keys
            if(existingLocations.isEmpty()) {
                notifyObservers(listOf(EVMarkerUpdate.add(locations.map { EVMarkerItem(it) })))
                return@async
            }
            val locationUpdate = mutableListOf<EVChargingLocation>()
            val statusUpdate = mutableListOf<EVChargingLocation>()
            val addUpdate = mutableListOf<EVChargingLocation>()

            locations.forEach { newLocation ->

                // Update the location for the selected marker
                if(newLocation.id == selectedLocation?.id){
                    // The id matches the selection, so setSelectedLocation just stores the fresh
                    // value without republishing or re-observing.
                    setSelectedLocation(newLocation)
                }

                // Add the new location to the keep-list
                locationUpdate.add(newLocation)

                // If the new location already is on the map, update the status
                if(existingLocations.contains(newLocation.id.value)) {
                    statusUpdate.add(newLocation)
                    return@forEach
                }

                // If the new location is not on the map add it
                if(!updateOnly) addUpdate.add(newLocation)
            }

            // Remove elements from the map, which shouldn't stay
            val removeUpdate = markerMap.filterKeys {
                locationUpdate.none { newLocation -> newLocation.id.value == it }
            }.values.map { it.location }.toMutableList()

            // New elements on the map...
            val addItems: List<EVMarkerItem> = addUpdate.map { EVMarkerItem(it) }

            // New locations which is on the map, but with an updated status
            val statusUpdates: List<EVMarkerItem> = statusUpdate.map {
                // A selected marker keeps its selected status and availability and only takes the
                // new location; others are rebuilt from the location alone.
                val itemToUpdate = getEVMarkerItem(it)
                if(itemToUpdate?.evMarkerItemStatus is EVMarkerItemStatus.selected){
                    itemToUpdate.copy(location = it)
                } else EVMarkerItem(it)
            }

            // Markers no longer in the list are added to the removal list once more
            if(updateOnly.not()) {
                markerMap.filterKeys { locationUpdate.none { getId -> getId.id.value == it } }
                    .forEach {
                        removeUpdate.add(it.value.location)
                    }
            }

            // A status pass emits only updates, while a full pass emits adds and removals but no
            // updates for markers already shown.
            when(updateOnly){
                true -> notifyObservers(
                    listOf(
                        EVMarkerUpdate.update(statusUpdates)
                    )
                )
                false -> notifyObservers(
                    listOf(
                        EVMarkerUpdate.add(addItems),
                        EVMarkerUpdate.remove(removeUpdate.map { EVMarkerItem(it) })
                    )
                )
            }
        }
    }

    /**
     * Reverts the old selection to a plain item and marks the new one selected with unknown
     * availability, both in one update batch; either side may be null.
     */
    private fun changeSelectedMarker(newLocation: EVChargingLocation? = null, oldLocation: EVChargingLocation? = null){
        val oldItem = oldLocation?.let { EVMarkerItem(oldLocation) }
        val newItem = newLocation?.let { EVMarkerItem(newLocation, EVMarkerItemStatus.selected(Availability.unknown)) }
        val filteredMarkers = listOfNotNull(oldItem, newItem)

        notifyObservers(listOf(EVMarkerUpdate.update(filteredMarkers)))
    }

    private fun getEVMarkerItem(evChargingLocation: EVChargingLocation): EVMarkerItem? {
        return markerMap[evChargingLocation.id.value]
    }

    /**
     * Observers get the batch first; it is then applied to markerMap unless updateHashMap is
     * false.
     */
    private fun notifyObservers(data: List<EVMarkerUpdate>, updateHashMap: Boolean = true) {
        stream.notify(data)

        if(updateHashMap) {
            data.forEach(::updateMarkerMap)
        }
    }

    private fun observeSelectedLocation(selectedLocation: EVChargingLocation) {
        // Requests live station data for the selected id under the shared key, handling each
        // result on executor.
        evChargingComponent.chargingStation(selectedLocation.id, observerKey, true)
            .onNotification(executor) { result ->

                when (result.resultType) {
                    Result.ResultType.SUCCESS -> {
                        val chargingStation = result.value as EVChargingStation

                        // Example: 3 free connectors gives available(3); 0 free out of 4 gives
                        // unavailable(4).
                        val availability = if(chargingStation.availableConnectors > 0)
                            Availability.available(chargingStation.availableConnectors)
                        else Availability.unavailable(chargingStation.amountOfConnectors)

                        // If the marker has left markerMap by the time a result arrives, nothing
                        // is published.
                        val markerItem = this.getEVMarkerItem(selectedLocation) ?: return@onNotification

                        // Short pause before publishing the selected marker's availability
                        val nonImportantWait = 100L
                        Thread.sleep(nonImportantWait)

                        this.notifyObservers(
                            listOf(
                                EVMarkerUpdate.update(
                                    listOf(markerItem.copy(evMarkerItemStatus = EVMarkerItemStatus.selected(availability)))
                                )
                            )
                        )
                    }
                    else -> Logger.e("[EVStatus] [Selection] [Failure] " + selectedLocation)
                }
            }
    }

    /**
     * The marker change is published with the old selection before the field is overwritten. Then
     * observation stops for null, or starts for the new station.
     */
    private fun setSelectedLocation(value: EVChargingLocation?) {
        // Same location as before: only refresh the stored value
        if(selectedLocation?.id == value?.id) {
            selectedLocation = value
            return
        }
        this.changeSelectedMarker(value, selectedLocation)
        selectedLocation = value
        when(value){
            null -> evChargingComponent.stopObservingChargingStation(observerKey)
            else -> observeSelectedLocation(value)
        }
    }

    /**
     * Add and update both overwrite by id, so an update for an id not yet in the map inserts it.
     */
    private fun updateMarkerMap(update: EVMarkerUpdate) {
        when(update){
            is EVMarkerUpdate.add -> update.markerItems.forEach { markerItem ->
                markerMap[markerItem.location.id.value] = markerItem
            }
            is EVMarkerUpdate.remove -> update.markerItems.forEach { markerItem ->
                markerMap.remove(markerItem.location.id.value)
            }
            is EVMarkerUpdate.update -> update.markerItems.forEach { markerItem ->
                markerMap[markerItem.location.id.value] = markerItem
            }
            is EVMarkerUpdate.clear -> markerMap.clear()
        }
    }

    /**
     * Runs on async so selection changes are ordered with the other marker work.
     */
    override fun selectLocation(location: EVChargingLocation?) {
        async { setSelectedLocation(location) }
    }

    /**
     * The selected location is kept. After this, the next evaluateLocations call sees an empty map
     * and re-adds every location.
     */
    override fun invalidateMarkers() {
        async {
            markerMap.clear()
            notifyObservers(data = listOf(EVMarkerUpdate.clear))
        }
    }
}
