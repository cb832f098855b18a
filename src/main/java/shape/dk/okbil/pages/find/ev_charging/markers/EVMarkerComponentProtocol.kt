/*
 * Contract for marker logic: callers push location lists, selections and invalidations, and read
 * the resulting marker update batches from stream.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import dk.brarono.evchargingkit.entities.EVChargingLocation
import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface EVMarkerComponentProtocol {
    fun evaluateLocations(locations: List<EVChargingLocation>, updateOnly: Boolean)
    fun invalidateMarkers()
    fun selectLocation(location: EVChargingLocation?)
    val stream: ObservableStream<ObserverKey, Exception, List<EVMarkerUpdate>>
}
