package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.WeakHashMap
import app.util.date.ObserverKey

/**
 * Holds the current map selection and pushes each change to every registered observer.
 */
class OKStationMapSelectionStateComponent : Component(), OKStationMapSelectionStateComponentProtocol {

    override fun observe(observerKey: ObserverKey): Promise<Unit, Exception, OKStationMapSelectionState> {
        val response = Promise<Unit, Exception, OKStationMapSelectionState>()
        async {
            // Keys are held weakly, so an entry goes away once its observer key is no longer referenced
            observers.put(observerKey, response)
            // Always notify the newly registered observer of the current state
            response.notify(current)
        }
        return response
    }

    override fun update(state: OKStationMapSelectionState) {
        async {
            // Equal states are dropped, so observers only hear real changes; selected compares by
            // its station.
            if (current != state) {
                current = state
                // Notify all current observers
                for (observer in observers.values) {
                    observer.notify(state)
                }
            }
        }
    }

    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, OKStationMapSelectionState>>()
    /**
     * Starts unselected, which is what observers receive until the first update.
     */
    private var current: OKStationMapSelectionState = OKStationMapSelectionState.unselected
}
