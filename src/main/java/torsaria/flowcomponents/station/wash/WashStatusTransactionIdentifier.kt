/*
 * Values needed to request the status of one wash transaction.
 */
package torsaria.flowcomponents.station.wash

internal data class WashStatusTransactionIdentifier(
    val stationID: Int,
    val carwashId: Int,
    val transactionID: Int,
    val paymentMethodToken: String
)
