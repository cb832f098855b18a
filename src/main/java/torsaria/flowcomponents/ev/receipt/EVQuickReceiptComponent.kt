/*
 * Polls a receipt request until it yields a charging transaction, then delivers that transaction
 * through the promise that monitorReceipt returns. monitorReceipt stores the promise in response,
 * sets isMonitoring and starts a PollingComponent with this object as its delegate. The delegate
 * callback startPolling requests the receipt for the token and reports back through completion.
 * Success, the failure limit or polling expiry completes the stored promise and runs cleanup,
 * which resets the state and ends polling; stopMonitoring only runs cleanup.
 */
package torsaria.flowcomponents.ev.receipt

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import logging.Logger2
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.station.wash.TimeInterval
import torsaria.helpers.PollingComponent
import torsaria.helpers.PollingDelegate
import java.util.Date

class EVQuickReceiptComponent(
    private val requestComponent: EVChargingReceiptRequestComponentProtocol
) : Component(), EVQuickReceiptComponentProtocol, PollingDelegate<String> {

    /**
     * Failure limit for one session; reaching it ends polling with maximumFailuresExceeded.
     */
    private val maximumAllowedFailures = 5
    /**
     * Failed requests in the current session; cleanup resets it, so each session starts at 0.
     */
    private var numberOfFailures = 0
    /**
     * Set by monitorReceipt and cleared only by cleanup; it blocks overlapping sessions.
     */
    private var isMonitoring = false
    /**
     * A new component is created at each monitorReceipt call, with its deadline 10 seconds after
     * that call.
     */
    private lateinit var pollingComponent: PollingComponent<String>

    /**
     * Promise of the current session, which the delegate callbacks complete.
     */
    private var response:
        Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVQuickReceiptError, Unit>? = null

    private fun cleanup() {
        Logger2.log("[EVProgressFlow] Cleaning up EV quick receipt component")
        numberOfFailures = 0
        isMonitoring = false
        pollingComponent.endPolling()
    }

    // EVQuickReceiptComponentProtocol

    override fun monitorReceipt(chargingToken: String):
        Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVQuickReceiptError, Unit> {
        val promise =
            Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVQuickReceiptError, Unit>()
        async {
            // An overlapping call gets pollingFailed on its own promise, and the running session
            // goes on.
            if (isMonitoring) {
                promise.returnError(EVQuickReceiptError.pollingFailed.apply { setHandled(false) })
                return@async
            }

            response = promise
            isMonitoring = true

            Logger2.log("[EVProgressFlow] Starting EV quick receipt polling")
            pollingComponent = PollingComponent<String>(
                TimeInterval(0),
                TimeInterval(1000),
                DateUtils2.addSeconds(Date(), 10),
                this@EVQuickReceiptComponent
            )
            pollingComponent.start(chargingToken)
        }
        // Returned at once; its outcome arrives later.
        return promise
    }

    override fun stopMonitoring() {
        async {
            // This also keeps cleanup from reaching pollingComponent before monitorReceipt has set
            // it.
            if (!isMonitoring) return@async

            Logger2.log("[EVProgressFlow] Stopping EV quick receipt polling")
            // The stored promise is left uncompleted on this path.
            cleanup()
        }
    }

    // Polling failure handle

    private fun pollingFailed() {
        async {
            Logger2.log("[EVProgressFlow] EV quick receipt polling expired")
            response?.returnError(EVQuickReceiptError.maximumFailuresExceeded.apply { setHandled(false) })
            cleanup()
        }
    }

    // PollingDelegate

    override fun pollingExpired() = pollingFailed()

    override fun startPolling(identifier: String, completion: (Boolean) -> Unit) {
        async {
            Logger2.log("[EVProgressFlow] Will poll for EV quick receipt")

            val result = requestComponent.receipt(identifier).waitForResult()
            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    Logger2.log("[EVProgressFlow] EV quick receipt poll success")

                    response?.returnValue(result.value)
                    completion(true)
                    cleanup()
                }

                Result.ResultType.ERROR -> {
                    Logger2.log("[EVProgressFlow] EV quick receipt polling attempt number $numberOfFailures failed with error: ${(result.error as EVChargingRequestError).localizedMessage}")

                    numberOfFailures += 1

                    // Example: the fifth error raises the count from 4 to 5 and ends the session;
                    // earlier errors only pass false to completion.
                    if (numberOfFailures >= maximumAllowedFailures) {
                        Logger2.log("[EVProgressFlow] EV quick receipt polling exceeded maximum number of allowed failures")

                        pollingFailed()
                        completion(true)
                        cleanup()
                    } else {
                        completion(false)
                    }
                }

                else -> {
                }
            }
        }
    }
}
