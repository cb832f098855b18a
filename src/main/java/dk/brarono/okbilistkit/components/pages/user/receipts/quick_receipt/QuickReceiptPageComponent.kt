/*
 * Builds the quick-receipt page for a station, parking or EV-charging payment, and looks up
 * vehicles and parking areas for that page. Each page method finds a payment method (by id for
 * station and EV, by token for parking), resolves failure if none is found, and otherwise hands
 * off to pageWith with its sharing type. pageWith awaits the sponsor club, the two coop lookups
 * and the sharing permission one after another. It then resolves the caller's promise with the
 * page. The vehicle and area methods only pass on another component's result.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt

import app.cardstate.PaymentCard2
import app.cardstate.BradaRa
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponentInterface
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingPermissionComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingType
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * overrideBradaRaCheck is only consulted when the payment method carries no sponsor club id; a
 * real id always takes precedence.
 */
class QuickReceiptPageComponent(
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val dradaZaComponent: DradaZaComponentInterface,
    private val quateVikComponent: QuateVikComponentInterface,
    private val bradaRaComponent: BradaRaComponentInterfaceV2,
    private val vehiclesComponent: VehiclesComponentInterface,
    private val receiptSharingPermissionComponent: ReceiptSharingPermissionComponentProtocol,
    private val parkingAreasComponent: ParkingAreasComponentProtocol,
    private val overrideBradaRaCheck: Boolean
) : Component(), QuickReceiptPageComponentProtocol {

    /**
     * The returned promise is resolved inside the async block, either here with failure or later
     * by pageWith with success.
     */
    override fun stationPageWith(paymentMethodId: String): Promise<QuickReceiptPageResult, Exception, Unit> {
        val promise = Promise<QuickReceiptPageResult, Exception, Unit>()
        async {
            val paymentMethodResult = registeredPaymentMethodComponent.paymentMethodWithId(paymentMethodId)
                    .waitForResult()

            val paymentMethod = paymentMethodResult.value
            // A null value, whether from an error, a cancellation or an unknown id, resolves
            // failure rather than rejecting the promise.
            if (paymentMethod == null) {
                promise.returnValue(QuickReceiptPageResult.failure)
                return@async
            }

            pageWith(paymentMethod, promise, ReceiptSharingType.station)
        }

        return promise
    }

    /**
     * Unlike the other two pages, this one looks the payment method up by token instead of id.
     */
    override fun parkingPageWith(paymentMethodToken: String, cancelledParkingSession: Boolean): Promise<QuickReceiptPageResult, Exception, Unit> {
        val promise = Promise<QuickReceiptPageResult, Exception, Unit>()
        async {

            val paymentMethodResult = registeredPaymentMethodComponent.paymentMethodWithToken(paymentMethodToken)
                    .waitForResult()

            val paymentMethod = paymentMethodResult.value
            if (paymentMethod == null) {
                promise.returnValue(QuickReceiptPageResult.failure)
                return@async
            }

            // The caller's cancellation flag is forwarded into the sharing type, so the sharing
            // permission can differ for cancelled sessions.
            pageWith(paymentMethod, promise, ReceiptSharingType.parking(cancelledParkingSession))
        }

        return promise
    }

    override fun evChargingPageWith(paymentMethodId: String): Promise<QuickReceiptPageResult, Exception, Unit> {
        val promise = Promise<QuickReceiptPageResult, Exception, Unit>()
        async {

            val paymentMethodResult = registeredPaymentMethodComponent.paymentMethodWithId(paymentMethodId)
                    .waitForResult()

            val paymentMethod = paymentMethodResult.value
            if (paymentMethod == null) {
                promise.returnValue(QuickReceiptPageResult.failure)
                return@async
            }

            // The EV page always passes false, whereas parking forwards the caller's flag.
            pageWith(paymentMethod, promise, ReceiptSharingType.ev(false))

        }

        return promise
    }

    /**
     * Once a payment method exists, the page is built even when every later lookup returns
     * nothing, so this always resolves the given promise with success; it must be called from
     * inside an async block because each lookup is awaited in turn.
     */
    private fun pageWith(paymentMethod: PaymentCard2, promise: Promise<QuickReceiptPageResult, Exception, Unit>, receiptSharingType: ReceiptSharingType) {
        val bradaRaId = PaymentMethodHelper.getBradaRaId(paymentMethod)
        val bradaRa =
            if (bradaRaId != null)
                // If the lookup fails, the club is null and the page is still built.
                bradaRaComponent.bradaRaWithId(bradaRaId).waitForResult().value
            else if (overrideBradaRaCheck)
                // Placeholder club shown when the sponsor club check is overridden
                BradaRa(1234, "Demo Club", 2300, "København")
            else
                null

        // A null value for any reason counts as inactive.
        val dradaZaActive = dradaZaComponent.dradaZa().waitForResult().value != null
        val quateVikActive = quateVikComponent.activeQuateVik().waitForResult().value != null
        // Only a non-null error blocks sharing; a result without an error, including one with no
        // value, allows it.
        val canShareReceipt = receiptSharingPermissionComponent.canShareReceipt(paymentMethod.type, receiptSharingType).waitForResult().error == null
        // The coop bonus is shown only when both coop lookups returned a value, e.g. active
        // dradaZa but no active quateVik gives false.
        val page = QuickReceiptPage(paymentMethod, bradaRa, dradaZaActive && quateVikActive, canShareReceipt)

        promise.returnValue(QuickReceiptPageResult.success(page))
    }

    /**
     * Maps the vehicles component's success, error and cancellation one to one onto this promise.
     */
    override fun vehicleWith(registrationNumber: String): Promise<Vehicle, Exception, Unit> {
        return async<Vehicle, Exception, Unit> { _ ->

            val result = vehiclesComponent.vehicleWith(registrationNumber).waitForResult()
            return@async when (result.resultType) {
                dk.brarono.componentkit2.Result.ResultType.SUCCESS -> success(result.value)
                dk.brarono.componentkit2.Result.ResultType.ERROR -> error(result.error)
                dk.brarono.componentkit2.Result.ResultType.CANCELLED -> Result.cancelled()
            }
        }
    }

    /**
     * Passes the parking areas component's result through unchanged in kind: success, error or
     * cancellation.
     */
    override fun parkingAreaWith(id: String): Promise<ParkingAreaProtocol, Exception, Unit> = async<ParkingAreaProtocol, Exception, Unit> { _ ->
        val parkingAreaResult = parkingAreasComponent.parkingAreaWithId(id).waitForResult()
        return@async when (parkingAreaResult.resultType) {
            dk.brarono.componentkit2.Result.ResultType.SUCCESS -> success(parkingAreaResult.value)
            dk.brarono.componentkit2.Result.ResultType.ERROR -> error(parkingAreaResult.error)
            dk.brarono.componentkit2.Result.ResultType.CANCELLED -> dk.brarono.componentkit2.Result.cancelled()
        }
    }

}
