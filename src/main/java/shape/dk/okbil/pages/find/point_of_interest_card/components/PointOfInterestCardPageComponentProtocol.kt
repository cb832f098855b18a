/*
 * Three parameterless show calls, plus a stream of Page values observed under ObserverKey keys,
 * failing with Exception.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface PointOfInterestCardPageComponentProtocol {
    fun showInformation()
    fun showVisibility()
    fun showRoute()
    val stream: ObservableStream<ObserverKey, Exception, PointOfInterestCardPageComponent.Page>
}
