/*
 * Maps a purchase product to a MobilePay order according to the product's type. Station products
 * are wrapped directly, and parking products are delegated to the parking order component. EV
 * charging products get the orderNotRequired error, which prepareOrder in MobilePayComponent turns
 * into a deferred authorization. Any other type throws. preconfiguredOrder separately builds an EV
 * charging order from values the caller already holds.
 */
package torsaria.flowcomponents

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import torsaria.definitions.MobilePayEVChargingOrder
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.MobilePayStationOrder
import torsaria.definitions.PurchaseProduct
import torsaria.definitions.StationProduct
import torsaria.definitions.ev.EVChargingProduct

internal class MobilePayOrderComponent(private val mobilePayParkingOrderComponent: MobilePayParkingOrderComponentProtocol) : Component(), MobilePayOrderComponentProtocol {

    override fun <ID> orderFor(product: PurchaseProduct<ID>,
                                     mobilePayToken: String,
                                     authorizeError: TransactionError.PaymentAuthorizationError?): Promise<MobilePayOrder, MobilePayOrderError, Unit> =
            async { _ ->

                if (product is StationProduct) {
                    return@async success(MobilePayStationOrder(product))
                }

                // The token and the earlier authorization error are forwarded, so the parking
                // order component can take a previous failure into account.
                if (product is ParkingProduct) {
                    val serviceResolver = mobilePayParkingOrderComponent.parkingOrder(mobilePayToken, authorizeError).waitForResult()

                    return@async when (serviceResolver.resultType) {
                        Result.ResultType.SUCCESS -> success(serviceResolver.value)
                        // A parking service failure is rewrapped as orderError, keeping its
                        // handled flag and message; prepareOrder copies both into the decline it
                        // returns.
                        Result.ResultType.ERROR -> {
                            val orderError = MobilePayOrderError.orderError()
                            val serviceError = serviceResolver.error
                            orderError.isHandled = serviceError.isHandled
                            orderError.errorMessage = serviceError.errorMessage
                            error(orderError)
                        }
                        Result.ResultType.CANCELLED -> Result.cancelled();
                    }
                }

                if (product is EVChargingProduct) {
                    // Reported as an error rather than a value, so the caller skips reservation
                    // and issues a deferred authorization.
                    val notRequiredError = MobilePayOrderError.orderNotRequired
                    notRequiredError.isHandled = false
                    return@async error(notRequiredError);
                }

                // Reached only by products that are neither station, parking nor EV charging.
                throw Exception("Mobilepay Order requested for unsupported product")
            }

    override fun <ID> preconfiguredOrder(product: PurchaseProduct<ID>,
                                               mobilePayOrderId: String,
                                               purchaseToken: String,
                                               reservationAmount: Double): Promise<MobilePayOrder, Exception, Unit> {
        // Resolved before it is returned and never fails, since no lookup is done.
        val promise = Promise<MobilePayOrder, Exception, Unit>()
        promise.returnValue(MobilePayEVChargingOrder(mobilePayOrderId,
                true, reservationAmount, purchaseToken))

        return promise
    }
}
