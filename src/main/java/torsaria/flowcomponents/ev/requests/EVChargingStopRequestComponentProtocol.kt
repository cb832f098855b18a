/*
 * Contract to stop charging for a token; success carries no value.
 */
package torsaria.flowcomponents.ev.requests

import dk.brarono.componentkit2.Promise

interface EVChargingStopRequestComponentProtocol {
    fun stopCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit>
}
