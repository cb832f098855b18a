/*
 * Declares the parking map page's calls: it inherits the location-message parking events and adds
 * observing parking areas under an ObserverKey, stopping that observer with the same key, and
 * retrying after an error.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesParkingEventInterface
import dk.brarono.parkingkit.components.areas.ParkingAreasObservingResult
import app.util.date.ObserverKey

interface ParkingMapPageComponentProtocol : LocationMessagesParkingEventInterface {

    fun observeParkingAreas(observerKey: ObserverKey): Promise<Unit, Exception, ParkingAreasObservingResult>

    fun stopObserveParkingAreas(observerKey: ObserverKey)

    fun retryParkingAreasAfterError()
}
