/*
 * Keeps the current pin state and broadcasts each change to keyed observers through promise
 * notifications. Registration, removal and updates all run in async blocks, so they act on the map
 * in the order they were queued. A new observer is sent the current state at once, which is
 * outside until the first update.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.WeakHashMap

/**
 * Tracks the state of the pin on the parking map:
 * placed inside a parking area, outside a parking area, or moving.
 */
class ParkingPinStateComponent : Component(), ParkingPinStateComponentProtocol {

    private val observers: WeakHashMap<ObserverKey, Promise<Unit, Exception, ParkingPinState>> = WeakHashMap()
    private var currentPinState: ParkingPinState = ParkingPinState.outside


    private fun notifyObservers(state: ParkingPinState) {
        // Every promise still in the map gets the same state.
        observers.forEach {
            it.value.notify(state)
        }
    }

    override fun observeParkingPinState(observerKey: ObserverKey): Promise<Unit, Exception, ParkingPinState> {
        val observerPromise = Promise<Unit, Exception, ParkingPinState>()
        async {
            observers[observerKey] = observerPromise
            observerPromise.notify(currentPinState)
        }
        return observerPromise
    }

    override fun stopObserveParkingPinState(observerKey: ObserverKey) {
        // Removing the key stops further notifications to that promise but does not complete or
        // cancel it.
        async { observers.remove(observerKey) }
    }

    override fun updateParkingPinState(stateUpdate: ParkingPinState) {
        async {
            currentPinState = stateUpdate
            notifyObservers(stateUpdate)
        }
    }
}
