/*
 * Keeps the parking-area location messages whose interest radius contains the device's latest
 * location, and pushes that subset to every registered promise. Each message update replaces the
 * full set and starts or stops the location subscription. Unless the stored location is older than
 * 15 minutes, the update also re-filters against it. Each location update stamps the current time
 * and re-filters. Lifecycle events clear the active set once the stored location has expired.
 * Setup and observer registration are both deferred through async.
 */
package dk.brarono.okbilistkit.components.models.location_messages.status

import android.location.Location
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponentInterface
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponentInterface
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import app.actions2.GeoPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import logging.Logger2
import app.util.date.ObserverKey
import util.observeWith
import java.util.Date
import java.util.WeakHashMap

class LocationMessagesStatusComponent(
    private val locationMessagesComponent: LocationMessagesComponentInterface,
    private val locationComponent: LocationComponentInterface,
    private val lifeCycleEventsObserverComponent: LifeCycleEventsObserverComponentInterface
) : Component(), LocationMessagesStatusComponentInterface {
    /**
     * Pairs a reported point with the time it was received here; isExpiredDueToAge measures its
     * age from that timestamp.
     */
    data class LatestLocation(val timestamp: Date, val location: GeoPoint)

    /**
     * Assigned first in setupObservers. Replaced by a copy on each message update.
     */
    private lateinit var allLocationMessages: List<ParkingAreaLocationMessage>
    /**
     * As a WeakHashMap, it drops an entry once its key is no longer strongly held elsewhere, so
     * callers must keep their request to keep getting notifications. Registering the same key
     * again replaces its promise.
     */
    private val observers = WeakHashMap<LocationMessageRequest, Promise<Unit, Exception, List<ParkingAreaLocationMessage>>>()
    private lateinit var activeLocationMessages: List<ParkingAreaLocationMessage>
    private var latestLocation: LatestLocation? = null
    private val observerKey = ObserverKey()
    /**
     * Prevents a second subscription to the location stream. Cleared again by
     * stopLocationMonitoring.
     */
    private var isObservingLocationChanges = false
    private val locationMessagesObserverKey = LocationMessageRequest()
    /**
     * Kept as a field because the same key is needed later to remove the location observer.
     */
    private val locationObserverKey = LocationMessageRequest()

    init {
        // Both lateinit lists are only assigned inside this deferred call.
        async { setupObservers() }
    }

    private companion object {
        private fun LocationMessagesStatusComponent.setupObservers() {
            // Both lists start empty, so an early lifecycle event or location filter sees no
            // messages.
            allLocationMessages = listOf()
            activeLocationMessages = allLocationMessages

            lifeCycleEventsObserverComponent.observeLifeCycle(observerKey).onNotification(executor, {
                lifecycleEvents: LifecycleEvents -> onLifecycleEvent(lifecycleEvents)
            })

            locationMessagesComponent.observeLocationMessages(locationMessagesObserverKey).onNotification(executor, {
                locationMessages: List<ParkingAreaLocationMessage> -> onLocationMessagesUpdated(locationMessages)
            })
        }

        private fun LocationMessagesStatusComponent.onLifecycleEvent(lifecycleEvents: LifecycleEvents) {
            // The event's contents are ignored. Any lifecycle event triggers the age check.
            evaluateActiveLocationMessagesAge()
        }

        private fun LocationMessagesStatusComponent.onLocationMessagesUpdated(locationMessages: List<ParkingAreaLocationMessage>) {
            handleUpdateLocationMessages(locationMessages)
        }

        private fun LocationMessagesStatusComponent.registerActiveObserver(key: LocationMessageRequest, promise: Promise<Unit, Exception, List<ParkingAreaLocationMessage>>) {
            observers[key] = promise
        }

        private fun LocationMessagesStatusComponent.onLocationEvent(locationEvent: LocationData) {
            Logger2.info("evaluate location event")

            // Dropping the location makes later message updates skip filtering until a fresh
            // Update arrives.
            if(locationEvent == LocationData.Error) {
                Logger2.warn("[LocationMessagesStatusComponent] [locationEvent] [error] setting latestLocation nil")
                latestLocation = null
            } else if(locationEvent is LocationData.Update) {
                Logger2.info("[LocationMessagesStatusComponent] [locationEvent] new location received")
                // The timestamp is when the update was handled, not when the fix was taken.
                val latestLocation = LatestLocation(timestamp = Date(), location = locationEvent.location)
                this.latestLocation = latestLocation
                handleNewLocation(latestLocation)
            }
        }

        private fun LocationMessagesStatusComponent.evaluateActiveLocationMessagesAge() {
            async {
                val latestLocation = this.latestLocation ?: return@async
                // A location received 16 minutes ago is expired, while one received exactly 15
                // minutes ago is not, because the check is minutes > 15.
                if(latestLocation.isExpiredDueToAge()) {
                    Logger2.info("[LocationMessagesStatusComponent] [evaluateActiveLocationMessagesAge] latestLocation is expired. Clearing activeLocationMessages.")
                    activeLocationMessages = listOf()
                    notifyObservers(activeLocationMessages)
                }
            }
        }
    }

    private fun handleNewLocation(latestLocation: LatestLocation) {
        val location = latestLocation.location

        val activeMessages = mutableListOf<ParkingAreaLocationMessage>()
        for(message in allLocationMessages) {
            val userLocation = Location("locationObject")
            userLocation.latitude = location.latitude
            userLocation.longitude = location.longitude

            val messageLocation = Location("messageLocationObject")
            messageLocation.latitude = message.latitude
            messageLocation.longitude = message.longitude

            // Gives the straight-line distance in meters between the two points.
            val d = messageLocation.distanceTo(userLocation)
            // The comparison is strict. A message 200 m away with a 200 m radius stays inactive.
            if(d < message.interestRadiusInMeters) {
                activeMessages += message
            }
        }

        Logger2.warn("[LocationMessagesStatusComponent] [handleNewLocation] (${activeMessages.size}) active location message out of (${allLocationMessages.size}) location messages." )
        this.activeLocationMessages = activeMessages
        notifyObservers(activeLocationMessages)
    }

    private fun handleUpdateLocationMessages(locationMessages: List<ParkingAreaLocationMessage>) {
        // Copying the list keeps later changes by the caller from affecting the stored set.
        allLocationMessages = ArrayList(locationMessages)
        // An empty list clears the active set, unsubscribes and forgets the location. The null
        // check below then takes the warning branch.
        if(allLocationMessages.isEmpty()) {
            activeLocationMessages = listOf()
            stopLocationMonitoring()
            notifyObservers(activeLocationMessages)
        } else {
            setupLocationMonitoringIfNecessary()
        }

        val latestLocation = this.latestLocation
        if(latestLocation != null) {
            // With an expired location, the previous active set is left as it was, with no
            // notification.
            if(latestLocation.isExpiredDueToAge()) {
                return
            }

            Logger2.info("[LocationMessagesStatusComponent] [handleUpdateLocationMessages] will handle location for location messages.")
            handleNewLocation(latestLocation)
        } else {
            Logger2.warn("[LocationMessagesStatusComponent] [handleUpdateLocationMessages] latestLocation is nil.")
        }
    }

    private fun notifyObservers(locationMessages: List<ParkingAreaLocationMessage>) {
        // A key's promise can already be gone here, since a weak key may be collected between
        // iteration and lookup; such keys are skipped.
        for(key in observers.keys) {
            val promise = observers[key] ?: continue
            promise.notify(locationMessages)
        }
    }

    private fun setupLocationMonitoringIfNecessary() {
        if(isObservingLocationChanges) {
            return
        }
        // The flag is set before subscribing, so a repeated message update cannot add a second
        // observer.
        isObservingLocationChanges = true

        Logger2.info("[LocationMessagesStatusComponent] [setupLocationMonitoringIfNecessary]")
        locationComponent
            .locationObserverHundredMetersStream
            .observeWith(locationObserverKey)
            .onNotification(executor){
                onLocationEvent(it)
            }
    }

    private fun stopLocationMonitoring() {
        isObservingLocationChanges = false
        // Forgetting the location means a restarted subscription never filters against a position
        // from before the stop.
        latestLocation = null

        locationComponent.locationObserverHundredMetersStream.removeObserver(locationObserverKey)
    }

    /**
     * The promise is returned before registration runs. It receives only later notifications, not
     * the current active set.
     */
    override fun observeActiveLocationMessages(key: LocationMessageRequest): Promise<Unit, Exception, List<ParkingAreaLocationMessage>> {
        val promise = Promise<Unit, Exception, List<ParkingAreaLocationMessage>>()
        async { registerActiveObserver(key, promise) }
        return promise
    }
}
