/*
 * Contract for requesting wash products by station, car wash and payment method token; the
 * response itself may still carry an error status.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise
import torsaria.WashProductsError

interface WashProductsRequestComponentInterface {
    fun washProducts(
        stationId: Int,
        carwashId: Int,
        paymentMethodToken: String,
    ): Promise<WashProductsResponse, WashProductsError, Unit>
}
