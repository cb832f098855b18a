package dk.brarono.parkingkit.components.areas

import dk.brarono.componentkit2.Promise

/**
 * Success means parking may start; notPermitted carries the user-facing reason.
 */
interface ParkingPermissionComponentProtocol
{
    /**
     * Determine whether or not we can start parking in the current environment.
     */
    fun canStartParking(): Promise<Unit, ParkingPermissionError, Unit>
}
