/*
 * Acts as the single entry point the free EV charging page uses, forwarding each call unchanged to
 * one of three injected components. Those components cover session status, start requests and stop
 * requests. This class keeps no state and adds no logic, so every value and error comes straight
 * from the delegated promises. Swapping in a different start implementation, such as one built
 * with forceFreeChargingSuccess, changes start behaviour without touching this class.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.okbilistkit.components.models.free_ev_charging.EVFreeChargingStatusComponentProtocol
import dk.brarono.okbilistkit.components.models.free_ev_charging.FreeEVChargingStarted

import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol

class EVFreeChargingPageComponent(
    private val freeChargingSessionStatus: EVFreeChargingStatusComponentProtocol,
    private val freeChargingRequestComponent: EVFreeChargingStartRequestInterface,
    private val evChargingStopRequestComponent: EVChargingStopRequestComponentProtocol
) : Component(), EVFreeChargingPageComponentProtocol {

    override fun freeChargingSessionStatus(token: String): Promise<Unit, Exception, EVChargingSessionStatus> {
        return freeChargingSessionStatus.freeChargingSessionStatus(token)
    }

    override fun startFreeCharging(chargerId: String, connectorId: Int): Promise<FreeEVChargingStarted, EVChargingRequestError, Unit> {
        return freeChargingRequestComponent.startFreeCharging(chargerId, connectorId)
    }

    /**
     * Stopping goes through the general charging stop component rather than a free-charging one,
     * keyed only by the charging token.
     */
    override fun stopFreeCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit> {
        return evChargingStopRequestComponent.stopCharging(chargingToken)
    }
}
