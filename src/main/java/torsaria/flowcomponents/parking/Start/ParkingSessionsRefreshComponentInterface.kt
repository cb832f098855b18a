/*
 * Declares one operation that reloads parking sessions and reports completion through a promise.
 */
package torsaria.flowcomponents.parking.Start

import dk.brarono.componentkit2.Promise

interface ParkingSessionsRefreshComponentInterface {

    fun reloadParkingSessions(): Promise<Unit, Exception, Unit>
}
