/*
 * Interface for analytics events across the EV charging flow: free-charge screen and start, charge
 * start, stop and completion, and errors when starting, stopping or fetching a receipt. The
 * transaction component calls trackChargeStarted and trackChargeCompleted.
 */
package torsaria.flowcomponents.ev.tracking

import definitions.TransactionError

import torsaria.flowcomponents.ev.receipt.EVQuickReceiptError
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.station.pump.PaymentMethodType

interface EVChargingTrackingProtocol {

    fun trackFreeChargeScreen()
    fun trackFreeChargeStarted()
    fun trackChargeStarted(transactionId: String, paymentMethodType: PaymentMethodType)
    fun trackChargeStartError(paymentMethodType: PaymentMethodType?, error: TransactionError)
    fun trackChargeStopError(error: EVChargingRequestError)
    fun trackChargeCompleted()
    fun trackChargeStop()
    fun trackChargeReceiptError(error: EVQuickReceiptError)
}
