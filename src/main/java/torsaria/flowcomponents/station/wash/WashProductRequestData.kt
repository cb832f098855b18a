/*
 * Bundles the station, the car wash and an optional earlier transaction error for a product
 * request.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError

data class  WashProductRequestData(
    val stationId: Int,
    val carWashId: Int,
    val transactionError: TransactionError?
)
