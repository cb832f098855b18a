/*
 * Satisfies the refresh interface without reloading anything: reloadParkingSessions hands back a
 * promise already given a null value.
 */
package app.parking

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface

class NoOpParkingSessionsRefresh : ParkingSessionsRefreshComponentInterface {
    override fun reloadParkingSessions(): Promise<Unit, Exception, Unit> {
        return Promise<Unit, Exception, Unit>().apply {
            returnValue(null)
        }
    }

}
