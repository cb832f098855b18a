/*
 * Monitors a started wash by polling its status and reporting progress through one promise.
 * monitorStatus turns the station transaction into an identifier and starts a polling component
 * that uses this class as its delegate. Each startPolling call fetches the status and notifies the
 * stored promise. Monitoring ends in cleanUp, which is reached on a missing progress, on
 * pollingExpired or on stopMonitoring. cleanUp also clears the monitoring flag.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationTransaction
import torsaria.helpers.PollingComponent
import torsaria.helpers.PollingDelegate

internal class WashStatusComponent(
    private val washTransaction: StationTransaction,
    private val requestComponentCreator: WashStatusRequestComponentCreatorInterface,
): Component(), WashStatusComponentInterface, PollingDelegate<WashStatusTransactionIdentifier> {

    /**
     * Promise handed out by the active monitorStatus call. Polling callbacks notify it, and
     * cleanUp clears it.
     */
    private var response: Promise<Unit, WashStatusError, WashProgress>? = null

    // Polling
    private var monitoring: Boolean = false
    private var pollingComponent: PollingComponent<WashStatusTransactionIdentifier>? = null

    /**
     * Calls endPolling before dropping the reference and resets monitoring, which lets a later
     * monitorStatus call start over.
     */
    private fun cleanUp() {
        this.pollingComponent?.endPolling()
        this.monitoring = false
        this.response = null
        this.pollingComponent = null
    }

    override fun monitorStatus(): Promise<Unit, WashStatusError, WashProgress> {
        val promise = Promise<Unit, WashStatusError, WashProgress>()
        async {
            // Only one monitoring run is allowed at a time: a second call while one is active
            // fails with unknownError instead of starting another poller.
            if (monitoring) {
                promise.returnError(WashStatusError.unknownError())
                return@async
            }

            monitoring = true

            val productID = washTransaction

            // if the transaction status is available, we can use our polling component
            if (productID is StationTransaction.transactionStatusAvailable) {

                // This identifier is given to the polling component; standID maps to carwashId and
                // sessionToken maps to transactionID.
                val indicator = WashStatusTransactionIdentifier(
                    stationID = productID.stationID,
                    carwashId = productID.standID,
                    transactionID = productID.sessionToken,
                    paymentMethodToken = productID.paymentToken
                )

                val pollingComponent = PollingComponent<WashStatusTransactionIdentifier>(
                    productID.pollingStartDelay,
                    productID.pollingInterval,
                    productID.pollUntil,
                    this@WashStatusComponent
                )
                pollingComponent.start(indicator)
                this@WashStatusComponent.pollingComponent = pollingComponent
            } else if (productID is StationTransaction.transactionStatusUnavailable) {
                // no wash session ID available, therefore we can not poll for the actual start, and we also can't report anything.
                promise.returnError(WashStatusError.unknownError())
                cleanUp()
            }

            response = promise
        }
        return promise
    }

    /**
     * Notifies the pollingExpired state as progress, not as an error, before ending monitoring.
     */
    override fun pollingExpired() {
        async {
            response?.notify(WashProgress(WashProgress.State.pollingExpired))
            cleanUp()
        }
    }

    /**
     * Does nothing when no monitoring is active; otherwise it cancels the pending promise and ends
     * polling.
     */
    override fun stopMonitoring() {
        async {
            if (!monitoring) return@async
            response?.cancel()
            cleanUp()
        }
    }

    /**
     * Each poll creates a new request component and waits for its result inside async. A result
     * without progress notifies the unknown state and ends monitoring. isLastCall is always passed
     * as false.
     */
    override fun startPolling(identifier: WashStatusTransactionIdentifier, completion: (isLastCall: Boolean) -> Unit) {
        async {
            val request = requestComponentCreator.create()
            val pollingResult = request.washStatus(
                stationID = identifier.stationID,
                carwashId = identifier.carwashId,
                transactionId = identifier.transactionID,
                paymentMethodToken = identifier.paymentMethodToken
            ).waitForResult()

            val progress = pollingResult.value?.progress
            if (progress != null) {
                response?.notify(progress)
            } else {
                response?.notify(WashProgress(WashProgress.State.unknown))
                cleanUp()
            }

            completion(false)
        }
    }
}
