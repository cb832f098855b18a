/*
 * Completes a stop-charging request locally without calling any service. It dispatches the
 * charging token under the name "debug-stop-charging-request-success" through
 * NamedPerformerRegistry. It then gives the promise Unit. Because the dispatch happens first, the
 * registered performer receives the token before the caller's promise carries its value.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import app.actions.PromiseFactory
import app.bootstrap.NamedPerformerRegistry
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol

class EVChargingDebugStopRequestComponent : EVChargingStopRequestComponentProtocol {
    override fun stopCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit> {
        val promise = PromiseFactory.newPromise<Unit, EVChargingRequestError, Unit>(
            "performing debug charging stop request"
        )

        NamedPerformerRegistry.dispatch("debug-stop-charging-request-success", chargingToken)

        promise.returnValue(Unit)
        return promise
    }
}
