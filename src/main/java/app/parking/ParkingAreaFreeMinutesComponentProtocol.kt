package app.parking

import dk.brarono.componentkit2.Promise

import shape.dk.okbil.extendparkingnotification.components.PRPParkingAreaFreeMinutesError

/**
 * Answers asynchronously. Callers receive the result or a PRPParkingAreaFreeMinutesError through
 * the returned promise.
 */
interface ParkingAreaFreeMinutesComponentProtocol
{
    /**
     * Returns whether the free minutes of the given parking area are used
     */
    fun isFreeMinutesUsed(parkingAreaId: String): Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>
}
