/*
 * Contract: observe registers a keyed observer, returning a promise that receives states; update
 * submits a new state.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface OKStationMapSelectionStateComponentProtocol {
    fun observe(observerKey: ObserverKey): Promise<Unit, Exception, OKStationMapSelectionState>
    fun update(state: OKStationMapSelectionState)
}
