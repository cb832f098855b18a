/*
 * Requests the status of one wash by station, carwash, transaction and payment token, resolving to
 * a response or a request error.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.http.WashStatusRequestError

interface WashStatusRequestComponentInterface {
    fun washStatus(
        stationID: Int,
        carwashId: Int,
        transactionId: Int,
        paymentMethodToken: String,
    ): Promise<WashStatusResponse, WashStatusRequestError, Unit>
}
