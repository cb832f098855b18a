/*
 * Works out how much MobilePay should reserve for a purchase, choosing the source by product type.
 * Fuel, truck diesel and wash amounts come from the station service. Parking uses the product's
 * own price data, and EV charging takes the amount already stored on the order. All work runs in
 * async and the result goes to the returned promise. When an amount is missing, handleError shows
 * it to the user before the promise fails.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.errorhandling.ErrorHandler
import java.math.BigDecimal
import torsaria.definitions.MobilePayEVChargingOrder
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.ProductType
import torsaria.definitions.PurchaseProduct

class MobilePayReservationAmountComponent(private val mobilePayStationReservationAmountComponent: MobilePayStationReservationAmountProtocol, private val errorHandler: ErrorHandler) : Component(), MobilePayReservationAmountComponentProtocol {
    /**
     * Blocks until the error has been shown, then marks it handled so callers need not show it
     * again.
     */
    private fun handleError(e: MobilePayReservationAmountError, promise: Promise<BigDecimal, MobilePayReservationAmountError, Unit>) {
        errorHandler.showError(e).waitForResult()
        e.isHandled = true
        promise.returnError(e)
    }

    override fun <ID> reservationAmountFor(product: PurchaseProduct<ID>, mobilePayOrder: MobilePayOrder): Promise<BigDecimal, MobilePayReservationAmountError, Unit> {
        val promise = Promise<BigDecimal, MobilePayReservationAmountError, Unit>()
        async {
            when (product.type) {
                is ProductType.fuel, is ProductType.truckDiesel -> {
                    // A null value, whatever the result type, falls through to the error path
                    // below.
                    val reservationAmount = mobilePayStationReservationAmountComponent.fuelReservationAmount().waitForResult().value
                    if (reservationAmount != null) {
                        promise.returnValue(reservationAmount)
                        return@async
                    }
                    handleError(MobilePayReservationAmountError.reservationAmountError(), promise)
                }

                is ProductType.wash -> {
                    val reservationAmount = mobilePayStationReservationAmountComponent.washReservationAmount().waitForResult().value
                    if (reservationAmount != null) {
                        promise.returnValue(reservationAmount)
                        return@async
                    }
                    handleError(MobilePayReservationAmountError.reservationAmountError(), promise)
                }

                is ProductType.parking -> {
                    // A parking-typed product that is not a ParkingProduct throws inside async
                    // instead of going through handleError.
                    val parkingProduct = product as? ParkingProduct ?: throw Exception()
                    val reservationAmount = parkingProduct.parkingProductPrice.appPaymentReservationAmount
                    if (reservationAmount != null) {
                        promise.returnValue(reservationAmount)
                        return@async
                    }
                    handleError(MobilePayReservationAmountError.reservationAmountError(), promise)
                }

                is ProductType.evCharging -> {
                    // EV charging converts the order's own reservation amount to BigDecimal and
                    // never calls the station service.
                    if (mobilePayOrder is MobilePayEVChargingOrder) {
                        promise.returnValue(mobilePayOrder.reservationAmount.toBigDecimal())
                    } else {
                        // A mismatched order type throws instead of failing the promise through
                        // handleError.
                        throw Exception("mobilePayOrder should always be MobilePayEVChargingOrder when product is evCharging")
                    }
                }
            }
        }
        return promise
    }
}
