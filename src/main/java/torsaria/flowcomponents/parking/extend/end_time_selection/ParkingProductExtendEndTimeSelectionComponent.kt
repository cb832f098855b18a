/*
 * Wraps a product-selection provider for extending parking and forwards each setter to it inside
 * async, also invalidating the end-time validator when the product or selection changes.
 * observeEndTimeChange returns a fresh promise at once and queues ParkingExtendEndTimePerformer
 * with it. The companion's dispatchObserveEndTimeChange subscribes to the provider's own end-time
 * promise and routes each outcome to a handler. Each notification goes to the validator directly
 * and to the caller through the throttler. Start pressed, error and cancel each invalidate the
 * validator, clear the throttler queue and then settle the caller's promise.
 */
package torsaria.flowcomponents.parking.extend.end_time_selection

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice

import java.util.Date

import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionProviderProtocol
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed
import torsaria.flowcomponents.parking.product_selection.end_time_selection.ParkingProductEndTimeSelectionThrottlerProtocol
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationComponentProtocol

/**
 * Implements the same protocol as the provider it wraps, so callers can use it in place of the
 * provider while it adds validation and throttling around the end-time stream.
 */
class ParkingProductExtendEndTimeSelectionComponent(
    private val parkingProductExtendSelectionProvider: ParkingExtendProductSelectionProviderProtocol,
    private val throttler: ParkingProductEndTimeSelectionThrottlerProtocol,
    private val parkingProductEndTimeValidationComponent: ParkingProductEndTimeValidationComponentProtocol,
    private val isDemoModeEnabled: Boolean
) : Component(), ParkingExtendProductSelectionProviderProtocol {

    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> {
        val response = Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>()
        // The promise is handed back before it is linked to anything; it only starts receiving
        // end-time events once the queued performer has run.
        async(ParkingExtendEndTimePerformer(this, response, 0))
        return response
    }

    override fun product(selected: ParkingProduct, isEndTimeSelectionEnabled: Boolean) {
        async {
            parkingProductExtendSelectionProvider.product(selected, isEndTimeSelectionEnabled)
            // A new product makes any earlier end-time validation stale, so the validator is
            // invalidated after the provider has taken the product.
            parkingProductEndTimeValidationComponent.invalidate()
        }
    }

    override fun resetProductSelection() {
        async {
            parkingProductExtendSelectionProvider.resetProductSelection()
            parkingProductEndTimeValidationComponent.invalidate()
        }
    }

    override fun setPrice(price: Double, feeInclVat: Double) {
        async {
            // Price changes are only forwarded; unlike product changes, they leave the validator's
            // state as it is.
            parkingProductExtendSelectionProvider.setPrice(price, feeInclVat)
        }
    }

    override fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        async {
            parkingProductExtendSelectionProvider.setTimeslotRestriction(timeslotRestriction)
        }
    }

    override fun setParkingPaymentStartTime(parkingPaymentStartTime: String?) {
        async {
            parkingProductExtendSelectionProvider.setParkingPaymentStartTime(parkingPaymentStartTime)
        }
    }

    override fun initiating(
        parkingAreaId: String,
        startTime: Date,
        endTime: Date,
        paymentMethodToken: String,
        vehicleId: String,
        startParking: Boolean
    ) {
        async {
            parkingProductExtendSelectionProvider.initiating(parkingAreaId, startTime, endTime, paymentMethodToken, vehicleId, startParking)
            // The validator is given the same start and end times as the provider, so both begin
            // from one window.
            parkingProductEndTimeValidationComponent.initiating(startTime, endTime)
        }
    }

    // The steps under the names the package's ParkingExtendEndTimePerformer / ParkingExtendEndTimeConsumer call.
    companion object {
        @JvmStatic
        fun dispatchObserveEndTimeChange(
            component: ParkingProductExtendEndTimeSelectionComponent,
            response: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
        ): Unit = with(component) {
            // Each callback is posted on the component's executor and passes this component and
            // the caller's promise to the matching handler below.
            parkingProductExtendSelectionProvider.observeEndTimeChange()
                .onNotification(executor) { endTimeUpdate -> onEndTimeUpdate(this, response, endTimeUpdate) }
                .onValue({ startParkingPressed -> onEndTimeStartPressed(this, response, startParkingPressed) }, executor)
                .onError({ error -> onEndTimeProviderError(this, response, error) }, executor)
                .onCancel({ onEndTimeCancelled(this, response) }, executor)
        }

        @JvmStatic
        fun onEndTimeProviderError(
            component: ParkingProductExtendEndTimeSelectionComponent,
            responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            error: ParkingProductSelectionProviderError
        ): Unit = with(component) {
            // Validation and any queued throttled notification are dropped before the error is
            // passed on, so a late end-time update does not follow the error.
            parkingProductEndTimeValidationComponent.invalidate()
            throttler.cancelQueue()
            responce.returnError(error)
        }

        @JvmStatic
        fun onEndTimeStartPressed(
            component: ParkingProductExtendEndTimeSelectionComponent,
            responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            startParkingPressed: StartParkingPressed
        ): Unit = with(component) {
            // The teardown is the same as on error, and the caller's promise then completes with
            // the start-pressed value.
            parkingProductEndTimeValidationComponent.invalidate()
            throttler.cancelQueue()
            responce.returnValue(startParkingPressed)
        }

        @JvmStatic
        fun onEndTimeUpdate(
            component: ParkingProductExtendEndTimeSelectionComponent,
            responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            endTimeUpdate: EndTimeUpdate
        ): Unit = with(component) {
            // The validator gets every end time at once, while the caller gets it through the
            // throttler, so rapid changes can be validated more often than they are forwarded.
            parkingProductEndTimeValidationComponent.updatedEndTime(endTimeUpdate.endTime)
            // Forward the update to observers only after the throttler lets it through
            throttler.throttle { responce.notify(endTimeUpdate) }
        }

        @JvmStatic
        fun onEndTimeCancelled(
            component: ParkingProductExtendEndTimeSelectionComponent,
            responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
        ): Unit = with(component) {
            // Cancelling the provider's stream also cancels the caller's promise, after the same
            // cleanup as the other ending cases.
            parkingProductEndTimeValidationComponent.invalidate()
            throttler.cancelQueue()
            responce.cancel()
        }
    }
}
