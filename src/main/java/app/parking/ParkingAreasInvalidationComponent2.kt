package app.parking

import dk.brarono.componentkit2.Promise

import torsaria.flowcomponents.ParkingAreasInvalidationComponentProtocol

/**
 * Completes the reload request right away without reloading any parking areas.
 */
class ParkingAreasInvalidationComponent2 :
        ParkingAreasInvalidationComponentProtocol
{
    override fun reloadParkingAreasDueToInvalidArea():
            Promise<Void, Exception, Unit>
    {
        val promise = Promise<Void, Exception, Unit>()
        // Resolving with null before returning lets anyone waiting on the promise continue at
        // once. Void has no instances.
        promise.returnValue(null)
        return promise
    }
}
