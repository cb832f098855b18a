/*
 * Contract for streaming status updates of a free EV charging session, identified by its token.
 */
package dk.brarono.okbilistkit.components.models.free_ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus

interface EVFreeChargingStatusComponentProtocol {
    fun freeChargingSessionStatus(token: String) : Promise<Unit, Exception, EVChargingSessionStatus>
}
