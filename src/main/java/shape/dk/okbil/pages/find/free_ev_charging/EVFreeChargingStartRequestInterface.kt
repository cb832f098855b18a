/*
 * Contract for starting free charging on one charger connector, so EVFreeChargingPageComponent can
 * take any implementation of it.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.free_ev_charging.FreeEVChargingStarted

import torsaria.flowcomponents.ev.requests.EVChargingRequestError

interface EVFreeChargingStartRequestInterface {
    fun startFreeCharging(chargerId: String, connectorId: Int): Promise<FreeEVChargingStarted, EVChargingRequestError, Unit>
}
