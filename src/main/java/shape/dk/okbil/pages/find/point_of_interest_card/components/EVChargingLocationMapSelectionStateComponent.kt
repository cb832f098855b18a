/*
 * Holds the current EV charging-location selection and pushes it to observers through Promise
 * notifications. The selection starts as unselected. Each observer is stored by its key and is
 * told the current state when it registers. Each later change reaches every stored observer.
 * Updates equal to the current state send no notification.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

class EVChargingLocationMapSelectionStateComponent : Component(), EVChargingLocationMapSelectionStateComponentProtocol {
    private val observers = HashMap<ObserverKey, Promise<Unit, Exception, EVChargingLocationMapSelectionState>>()
    private var current: EVChargingLocationMapSelectionState = EVChargingLocationMapSelectionState.unselected

    override fun observe(observerKey: ObserverKey): Promise<Unit, Exception, EVChargingLocationMapSelectionState> {
        val response = Promise<Unit, Exception, EVChargingLocationMapSelectionState>()
        async {
            // An observer registering again with the same key replaces its earlier promise, which
            // then receives no further notifications.
            observers[observerKey] = response
            response.notify(current)
        }
        return response
    }

    override fun update(state: EVChargingLocationMapSelectionState) {
        async {
            // Uses data class equality, so selecting the same location value again notifies
            // nobody.
            if (current != state) {
                current = state
                for (promise in observers.values) {
                    promise.notify(state)
                }
            }
        }
    }
}
