/*
 * Contract for observing and updating the EV charging-location map selection by observer key.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface EVChargingLocationMapSelectionStateComponentProtocol {
    fun observe(observerKey: ObserverKey): Promise<Unit, Exception, EVChargingLocationMapSelectionState>
    fun update(state: EVChargingLocationMapSelectionState)
}
