/*
 * Contract for the pin-state component: observe by key, stop observing with the same key, and push
 * state updates.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface ParkingPinStateComponentProtocol {
    fun observeParkingPinState(observerKey: ObserverKey): Promise<Unit, Exception, ParkingPinState>
    fun stopObserveParkingPinState(observerKey: ObserverKey)
    fun updateParkingPinState(stateUpdate: ParkingPinState)
}
