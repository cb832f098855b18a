/*
 * Wraps a parking product selection provider so that each public call runs later through the
 * Component's async. Initiating, product changes and resets reach both the provider and the
 * end-time validation component, while the price, timeslot and start-time setters reach only the
 * provider. The end-time observation relays the provider's own stream to the caller's promise.
 * Each end-time update goes straight to validation and reaches the caller through the throttler. A
 * final value, error or cancel first invalidates validation and drops any pending throttled
 * update, and only then settles the promise.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderProtocol
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationComponentProtocol
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

class ParkingProductEndTimeSelectionComponent(
    private val parkingProductSelectionProvider: ParkingProductSelectionProviderProtocol,
    private val throttler: ParkingProductEndTimeSelectionThrottlerProtocol,
    private val parkingProductEndTimeValidationComponent: ParkingProductEndTimeValidationComponentProtocol,
) : Component(), ParkingProductSelectionProviderProtocol {

    /**
     * The provider is initiated before the validation component, both inside one async task, so
     * validation starts with the same initial product.
     */
    override fun initiating(parkingAreaId: String, initialProduct: ParkingProductInitialProduct, isDemoModeEnabled: Boolean) {
        async { initiatingPerformer(parkingAreaId, initialProduct, isDemoModeEnabled) }
    }

    /**
     * Returns the promise at once and starts no work on the calling thread; the promise is passed
     * with 0 to ParkingProductEndTimeSelectionPerformer, which runs through async and settles it
     * later.
     */
    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> =
        Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>().also { promise ->
            async(ParkingProductEndTimeSelectionPerformer(this, promise, 0))
        }

    /**
     * Validation is invalidated after the provider takes the new product, so no earlier validation
     * result survives the change.
     */
    override fun product(selected: ParkingProduct, didUseFreeMinutes: Boolean) {
        async { productUpdatePerformer(selected, didUseFreeMinutes) }
    }

    override fun resetProductSelection() {
        async { resetProductSelectionPerformer() }
    }

    override fun setParkingPaymentStartTime(startTime: String?) {
        async { setPaymentStartTimePerformer(startTime) }
    }

    override fun setPrice(priceTotal: Double, feeInclVat: Double) {
        async { setPricePerformer(priceTotal, feeInclVat) }
    }

    override fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        async { setTimeslotRestrictionPerformer(timeslotRestriction) }
    }

    companion object {
        private fun ParkingProductEndTimeSelectionComponent.initiatingPerformer(rawParkingAreaId: String, initialProduct: ParkingProductInitialProduct, isDemoModeEnabled: Boolean) {
            parkingProductSelectionProvider.initiating(rawParkingAreaId, initialProduct, isDemoModeEnabled)
            parkingProductEndTimeValidationComponent.initiating(initialProduct)
        }

        private fun ParkingProductEndTimeSelectionComponent.productUpdatePerformer(product: ParkingProduct, didUseFreeMinutes: Boolean) {
            parkingProductSelectionProvider.product(product, didUseFreeMinutes)
            parkingProductEndTimeValidationComponent.invalidate()
        }

        private fun ParkingProductEndTimeSelectionComponent.resetProductSelectionPerformer() {
            parkingProductSelectionProvider.resetProductSelection()
            parkingProductEndTimeValidationComponent.invalidate()
        }

        // The end-time observation's steps, under the names the package's
        // ParkingProductEndTimeSelectionPerformer / ParkingProductEndTimeSelectionConsumer call.
        @JvmStatic
        fun invokeObserveEndTimeChange(component: ParkingProductEndTimeSelectionComponent, result: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>): Unit = with(component) {
            // Subscribes to the provider's stream; every callback runs on the component's executor
            // and hands this component and the caller's promise to the matching static relay.
            parkingProductSelectionProvider.observeEndTimeChange()
                    .onNotification(executor) { update -> invokeEndTimeUpdate(this, result, update) }
                    .onValue({ pressed -> invokeStartParkingPressed(this, result, pressed) }, executor)
                    .onError({ error -> invokeErrorPromise(this, result, error) }, executor)
                    .onCancel({ invokeCancelPromise(this, result) }, executor)
        }

        /**
         * Cancelling the throttler's queue here stops a delayed notify from reaching the caller
         * after its promise has been settled.
         */
        private fun ParkingProductEndTimeSelectionComponent.onReset() {
            parkingProductEndTimeValidationComponent.invalidate()
            throttler.cancelQueue()
        }

        @JvmStatic
        fun invokeEndTimeUpdate(component: ParkingProductEndTimeSelectionComponent, result: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>, update: EndTimeUpdate): Unit = with(component) {
            // Validation sees every end time without delay; only the caller's notifications are
            // throttled.
            parkingProductEndTimeValidationComponent.updatedEndTime(update.endTime)
            // With updates at 0, 200 and 500 ms, each call cancels the previous timer, so the
            // caller is notified once, at about 1100 ms, with the 500 ms update; that notify runs
            // on the throttler's timer thread, not on the executor.
            throttler.throttle {
                result.notify(update)
            }
        }

        @JvmStatic
        fun invokeStartParkingPressed(component: ParkingProductEndTimeSelectionComponent, result: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>, pressed: StartParkingPressed): Unit = with(component) {
            // Reset comes before returnValue so that no throttled update is still pending when the
            // value is delivered.
            onReset()
            result.returnValue(pressed)
        }

        @JvmStatic
        fun invokeErrorPromise(component: ParkingProductEndTimeSelectionComponent, result: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>, error: ParkingProductSelectionProviderError): Unit = with(component) {
            onReset()
            result.returnError(error)
        }

        @JvmStatic
        fun invokeCancelPromise(component: ParkingProductEndTimeSelectionComponent, result: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>): Unit = with(component) {
            onReset()
            result.cancel()
        }

        /**
         * The setters below only forward to the provider and leave the validation state as it is.
         */
        private fun ParkingProductEndTimeSelectionComponent.setPricePerformer(priceTotal: Double, feeInclVat: Double) {
            parkingProductSelectionProvider.setPrice(priceTotal, feeInclVat)
        }

        private fun ParkingProductEndTimeSelectionComponent.setTimeslotRestrictionPerformer(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
            parkingProductSelectionProvider.setTimeslotRestriction(timeslotRestriction)
        }

        private fun ParkingProductEndTimeSelectionComponent.setPaymentStartTimePerformer(startTime: String?) {
            parkingProductSelectionProvider.setParkingPaymentStartTime(startTime)
        }
    }
}
