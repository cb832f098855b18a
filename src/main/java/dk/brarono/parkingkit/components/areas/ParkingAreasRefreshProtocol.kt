package dk.brarono.parkingkit.components.areas

import dk.brarono.componentkit2.Promise

/**
 * Success carries no value, so callers must read the areas from elsewhere.
 */
interface ParkingAreasRefreshProtocol
{
    /**
     * Will perform a new fetch of the parking areas.
     */
    fun refreshParkingAreas(): Promise<Unit, Exception, Unit>
}
