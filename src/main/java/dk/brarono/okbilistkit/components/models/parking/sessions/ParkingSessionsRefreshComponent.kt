/*
 * Refreshing parking sessions is handed straight to the injected sessions component. Its promise
 * goes back to the caller unchanged, so any failure arrives as that component's Exception.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface

internal class ParkingSessionsRefreshComponent constructor(
    private val parkingSessionComponent: ParkingSessionsComponentProtocol
) : Component(), ParkingSessionsRefreshComponentInterface {

    override fun reloadParkingSessions(): Promise<Unit, Exception, Unit> = parkingSessionComponent.refreshParkingSessions()

}
