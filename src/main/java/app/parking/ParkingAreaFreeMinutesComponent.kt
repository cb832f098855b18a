package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol

import dk.brarono.parkingkit.entities.areas.ParkingArea

import shape.dk.okbil.extendparkingnotification.components.PRPParkingAreaFreeMinutesError

class ParkingAreaFreeMinutesComponent(val parkingAreasComponent: ParkingAreasComponentProtocol) : Component(), ParkingAreaFreeMinutesComponentProtocol
{
    override fun isFreeMinutesUsed(parkingAreaId: String): Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>
    {
        val promise = Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>()

        // The lookup runs on this component's executor; this method returns the promise before any
        // result is known. A parking started now counts an area's free minutes as used, as the
        // product selection's initial product does; an area without free minutes has none to use.
        async {
            val parkingArea = parkingAreasComponent.parkingAreaWithId(parkingAreaId).waitForResult().value
            if (parkingArea == null) {
                promise.returnError(PRPParkingAreaFreeMinutesError.parkingAreaNotFound)
            } else {
                promise.returnValue((parkingArea as? ParkingArea)?.hasFreeTier() == true)
            }
        }

        return promise
    }
}
