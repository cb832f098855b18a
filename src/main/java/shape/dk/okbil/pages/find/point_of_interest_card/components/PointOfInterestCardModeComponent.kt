package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.WeakHashMap
import app.util.date.ObserverKey

/**
 * Tracks whether the card is in normal or navigation mode and passes changes on to observers.
 */
class PointOfInterestCardModeComponent : Component(), PointOfInterestCardModeComponentProtocol {

    enum class Mode { normal, navigation }

    override fun observe(observerKey: ObserverKey): Promise<Unit, Exception, Mode> {
        val response = Promise<Unit, Exception, Mode>()
        async {
            // Keys are held weakly, so an entry goes away once its observer key is no longer referenced
            observers.put(observerKey, response)
            // Always notify the newly registered observer of the current state
            response.notify(current)
        }
        return response
    }

    override fun update(mode: Mode) {
        async {
            // Sending the current mode again does nothing; observers only see transitions.
            if (current != mode) {
                current = mode
                // Notify all current observers
                for (observer in observers.values) {
                    observer.notify(mode)
                }
            }
        }
    }

    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, Mode>>()
    /**
     * Starts in normal, which every new observer receives first.
     */
    private var current: Mode = Mode.normal
}
