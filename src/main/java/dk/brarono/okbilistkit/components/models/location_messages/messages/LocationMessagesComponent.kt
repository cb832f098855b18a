/*
 * Keeps observers, keyed by request, that receive location-message lists as progress notifications
 * on their promises. Observing first registers the promise and then pushes the cached list.
 * refresh fetches messages from the request component and, on a value, persists them and notifies
 * every registered observer. Changes to the observer map run inside async tasks.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import app.actions2.LocationMessageRequest
import java.util.WeakHashMap

class LocationMessagesComponent(
    private val cacheComponent: LocationMessagesCacheComponentInterface,
    private val locationMessagesRequestComponent: LocationMessagesRequestInterface
) : Component(), LocationMessagesComponentInterface {

    /**
     * With weak keys, an entry also disappears once its request key is no longer referenced
     * elsewhere, even if stopObservingLocationMessages is never called.
     */
    private val observers =
        WeakHashMap<LocationMessageRequest, Promise<Void, Exception, List<ParkingAreaLocationMessage>>>()

    private fun handleNewLocationMessages(list: List<ParkingAreaLocationMessage>) {
        cacheComponent.persist(list)

        notifyObservers(list)
    }

    private fun notifyObservers(list: List<ParkingAreaLocationMessage>) =
        observers.keys.forEach { key -> observers[key]?.notify(list) }

    override fun observeLocationMessages(key: LocationMessageRequest): Promise<Void, Exception, List<ParkingAreaLocationMessage>> {
        val promise = Promise<Void, Exception, List<ParkingAreaLocationMessage>>()

        async {
            // The promise is registered before the cache read, so a refresh finishing meanwhile
            // also reaches it.
            observers[key] = promise

            val cachedLocationMessages = cacheComponent.cachedLocationMessages().waitForResult().value

            if (cachedLocationMessages != null) {
                promise.notify(cachedLocationMessages)
            } else {
                // Observers get a first value even when the cache is empty or unreadable.
                promise.notify(emptyList())
            }
        }

        return promise
    }

    override fun stopObservingLocationMessages(key: LocationMessageRequest) {
        async {
            observers.remove(key)
        }
    }

    override fun refresh() {
        async {
            locationMessagesRequestComponent.locationMessages().onValue(
                { newLocationMessages: List<ParkingAreaLocationMessage> ->
                    handleNewLocationMessages(newLocationMessages)
                },
                executor
            )
        }
    }
}
