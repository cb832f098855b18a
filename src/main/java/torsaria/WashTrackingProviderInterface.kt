/*
 * Declares the wash analytics callbacks, none of which returns a value.
 */
package torsaria

import definitions.TransactionError
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProductSelection

/**
 * The app's analytics of car washes: start, end and emergency stop, and their errors.
 */
interface WashTrackingProviderInterface {
    /**
     * Stop, stop error and start error identify the wash by stationIndex and pumpIndex, while
     * trackWashStarted takes location and program plus the transaction ID.
     */
    fun trackWashEmergencyStop(stationIndex: Int, pumpIndex: Int)
    fun trackWashEmergencyStopError(stationIndex: Int, pumpIndex: Int, error: TransactionError)
    fun trackWashEnded()
    fun trackWashStartError(stationIndex: Int, pumpIndex: Int, paymentMethodType: PaymentMethodType, error: TransactionError)
    fun trackWashStarted(transactionID: String, washProductSelection: WashProductSelection, paymentMethodType: PaymentMethodType, location: Int, program: Int)
}
