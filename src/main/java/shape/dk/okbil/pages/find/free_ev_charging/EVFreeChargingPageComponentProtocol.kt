/*
 * Declares the three promise-based operations the free charging page needs: reading session status
 * by token, starting on a charger connector, and stopping by charging token. Start and stop fail
 * with EVChargingRequestError, while status fails with any Exception.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.okbilistkit.components.models.free_ev_charging.FreeEVChargingStarted

import torsaria.flowcomponents.ev.requests.EVChargingRequestError

interface EVFreeChargingPageComponentProtocol {

    fun freeChargingSessionStatus(token: String): Promise<Unit, Exception, EVChargingSessionStatus>

    fun startFreeCharging(chargerId: String, connectorId: Int): Promise<FreeEVChargingStarted, EVChargingRequestError, Unit>

    fun stopFreeCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit>
}
