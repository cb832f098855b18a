/*
 * Public contract for parking-area access: one-off reads of the whole list or a single area by id,
 * observation keyed by ObserverKey, and a retry that also notifies observers. Refreshing comes
 * from ParkingAreasRefreshProtocol.
 */
package dk.brarono.parkingkit.components.areas

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingAreasComponentProtocol : ParkingAreasRefreshProtocol {

    fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasError, Unit>

    fun parkingAreaWithId(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit>

    /**
     * Updates arrive as progress values on the returned promise, not as its completion.
     */
    fun observeParkingAreas(observerKey: ObserverKey): Promise<Unit, Exception, ParkingAreasObservingResult>

    fun removeParkingAreasObserver(observerKey: ObserverKey)

    fun retryParkingAreasAndNotifyObservers(): Promise<Void, Exception, Unit>

}
