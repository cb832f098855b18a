/*
 * Routes stopCharging to the emulator or the normal implementation, depending on
 * EVEmulatorState.isEmulating. The flag is read inside Component's async block, so its value is
 * taken when that block runs. The returned promise comes from PromiseFactory.requestPromise with
 * the token. It is filled from the chosen implementation's waitForResult inside the async block,
 * not directly in stopCharging as the start wrapper does.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import app.promise.actions.PromiseFactory
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol

class EVChargingDebugStopRequestComponentWrapper(
    private val emulator: EVChargingStopRequestComponentProtocol,
    private val normal: EVChargingStopRequestComponentProtocol
) : Component(), EVChargingStopRequestComponentProtocol {
    override fun stopCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit> {
        val promise = PromiseFactory.requestPromise<Unit, EVChargingRequestError, Unit>(
            chargingToken,
            "chargingToken"
        )

        async {
            if (EVEmulatorState.isEmulating) {
                promise.returnResult(emulator.stopCharging(chargingToken).waitForResult())

            } else {
                promise.returnResult(normal.stopCharging(chargingToken).waitForResult())
            }
        }

        return promise
    }
}
