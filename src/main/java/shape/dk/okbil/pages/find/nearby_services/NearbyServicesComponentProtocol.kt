/*
 * Contract for publishing NearbyServices and handling presses; configure starts updates, tearDown
 * stops them.
 */
package shape.dk.okbil.pages.find.nearby_services

import app.util.date.ObserverKey
import streams.ValueStream

interface NearbyServicesComponentProtocol {
    fun onNearbyServicesPressed(nearbyServices: NearbyServices)

    val stream: ValueStream<ObserverKey, Exception, NearbyServices>

    fun configure()
    fun tearDown()
}
