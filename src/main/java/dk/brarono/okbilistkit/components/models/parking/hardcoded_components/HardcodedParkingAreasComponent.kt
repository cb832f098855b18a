package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasError
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.components.areas.ParkingAreasObservingResult
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.util.date.ObserverKey

class HardcodedParkingAreasComponent: Component(), ParkingAreasComponentProtocol {
    override fun observeParkingAreas(observerKey: ObserverKey): Promise<Unit, Exception, ParkingAreasObservingResult> {
        TODO("not implemented")
    }

    override fun parkingAreaWithId(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit> {
        TODO("not implemented")
    }

    override fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasError, Unit> {
        TODO("not implemented")
    }

    override fun refreshParkingAreas(): Promise<Unit, Exception, Unit> = TODO("not implemented")

    /**
     * This method returns nothing, so the NotImplementedError reaches the caller directly rather
     * than through a rejected Promise.
     */
    override fun removeParkingAreasObserver(observerKey: ObserverKey) {
        TODO("not implemented")
    }

    override fun retryParkingAreasAndNotifyObservers(): Promise<Void, Exception, Unit> = TODO("not implemented")
}
