/*
 * Contract of a session provider, used in two ways. sessionProgress and sessionComplete return
 * promises of commands. The other methods take a status update or an outcome notice and return
 * nothing, and the demo flag is passed in on each sessionProgress call.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingSessionResponse

interface ParkingProgressProviderProtocol {

    fun sessionProgress(session: ParkingSessionResponse, isAppDemoMode: Boolean): Promise<ParkingProgressProviderCommand, Exception, Unit>
    fun sessionStatus(update: ParkingProgressStatusUpdate)
    fun sessionComplete(): Promise<ParkingProgressProviderCompleteCommand, Exception, Unit>

    fun sessionStopping()
    fun sessionStopped()
    fun sessionExtending()
    fun sessionCancelled()
    fun sessionStoppedDueToConnectionError()
    fun sessionStoppedDueToMissingParkingError()
    fun sessionExpired()
}
