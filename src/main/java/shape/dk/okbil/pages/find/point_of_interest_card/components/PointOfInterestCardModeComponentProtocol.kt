/*
 * Same keyed observe/update contract as the selection state, but over Mode values, normal or
 * navigation.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface PointOfInterestCardModeComponentProtocol {
    fun observe(observerKey: ObserverKey): Promise<Unit, Exception, PointOfInterestCardModeComponent.Mode>
    fun update(mode: PointOfInterestCardModeComponent.Mode)
}
