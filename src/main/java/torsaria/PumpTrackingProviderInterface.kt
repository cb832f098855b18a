package torsaria

import definitions.TransactionError
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.pump.PumpRequestError

/**
 * The app's analytics of pay at the pump: open, cancel and end of fuelling, and their errors.
 */
interface PumpTrackingProviderInterface {
    fun trackPumpCancel(stationIndex: Int, pumpIndex: Int)
    fun trackPumpCancelError(stationIndex: Int, pumpIndex: Int, error: PumpRequestError)
    fun trackPumpOpen(transactionID: String, paymentMethodType: PaymentMethodType, stationIndex: Int, pumpIndex: Int)
    fun trackPumpOpenError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError)
    fun trackPumpingEnded()
}
