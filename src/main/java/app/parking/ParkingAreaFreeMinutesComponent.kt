package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol

import ui.async.actions.ComponentTaskPerformer

import shape.dk.okbil.extendparkingnotification.components.PRPParkingAreaFreeMinutesError

class ParkingAreaFreeMinutesComponent(val parkingAreasComponent: ParkingAreasComponentProtocol) : Component(), ParkingAreaFreeMinutesComponentProtocol
{
    override fun isFreeMinutesUsed(parkingAreaId: String): Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>
    {
        val promise = Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>()

        // The lookup runs as a ComponentTaskPerformer that is handed the promise. This method
        // returns the promise before any result is known.
        async(ComponentTaskPerformer(
            component           = this,
            parkingAreaFreeMinutesPromise  = promise     ,
            parkingAreaId       = parkingAreaId
        ))

        return promise
    }
}
