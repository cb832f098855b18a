/*
 * Sends each receipt request to the emulator or to the normal component. It chooses by
 * EVEmulatorState.isEmulating at the moment of the call and passes the chosen result through its
 * own promise.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.promise.actions.PromiseFactory
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.receipt.EVChargingReceiptRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

class EVChargingDebugReceiptRequestComponentWrapper(private val emulator: EVChargingReceiptRequestComponentProtocol, private val normal: EVChargingReceiptRequestComponentProtocol) : Component(), EVChargingReceiptRequestComponentProtocol {
    override fun receipt(chargingToken: String): Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVChargingRequestError, Unit> {
        val promise = PromiseFactory.requestPromise<PaymentTransactionData.EVChargingPaymentTransactionData, EVChargingRequestError, Unit>(chargingToken, "chargingToken")
        if (EVEmulatorState.isEmulating) {
            // The inner result is passed on whole through returnResult, so callers get exactly the
            // chosen component's answer, success or error.
            promise.returnResult(emulator.receipt(chargingToken).waitForResult())
        } else {
            promise.returnResult(normal.receipt(chargingToken).waitForResult())
        }
        return promise
    }
}
