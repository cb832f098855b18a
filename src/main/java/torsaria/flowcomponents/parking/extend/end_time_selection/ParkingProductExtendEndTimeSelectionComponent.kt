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
 * Wraps another extend selection provider under the same protocol, forwarding each call inside
 * async and keeping the end-time validation component in step with it.
 */
class ParkingProductExtendEndTimeSelectionComponent(
    private val parkingProductExtendSelectionProvider: ParkingExtendProductSelectionProviderProtocol,
    private val throttler: ParkingProductEndTimeSelectionThrottlerProtocol,
    private val parkingProductEndTimeValidationComponent: ParkingProductEndTimeValidationComponentProtocol,
    private val isDemoModeEnabled: Boolean
) : Component(), ParkingExtendProductSelectionProviderProtocol {

    /**
     * The promise is returned before the inner subscription exists; every inner event is relayed
     * on executor.
     */
    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> {
        val response = Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>()
        async {
            parkingProductExtendSelectionProvider.observeEndTimeChange()
                .onNotification(executor) { endTimeUpdate -> onEndTimeUpdate(response, endTimeUpdate) }
                .onValue({ startParkingPressed -> onEndTimeStartPressed(response, startParkingPressed) }, executor)
                .onError({ error -> onEndTimeProviderError(response, error) }, executor)
                .onCancel({ onEndTimeCancelled(response) }, executor)
        }
        return response
    }

    override fun product(selected: ParkingProduct, isEndTimeSelectionEnabled: Boolean) {
        async {
            parkingProductExtendSelectionProvider.product(selected, isEndTimeSelectionEnabled)
            // Runs after the provider call, so validation built on the previous product is cleared
            // once the new product is in place.
            parkingProductEndTimeValidationComponent.invalidate()
        }
    }

    override fun resetProductSelection() {
        async {
            parkingProductExtendSelectionProvider.resetProductSelection()
            parkingProductEndTimeValidationComponent.invalidate()
        }
    }

    override fun setPrice(price: Double, userBillingGroupId: Double) {
        async {
            parkingProductExtendSelectionProvider.setPrice(price, userBillingGroupId)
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
            // The provider is initiated first, then validation is seeded with the same start and
            // end times.
            parkingProductEndTimeValidationComponent.initiating(startTime, endTime)
        }
    }

    private fun onEndTimeProviderError(
        responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
        error: ParkingProductSelectionProviderError
    ) {
        // Every terminal path clears validation and empties the throttle queue before settling the
        // promise, so no queued notification reaches observers afterwards.
        parkingProductEndTimeValidationComponent.invalidate()
        throttler.cancelQueue()
        responce.returnError(error)
    }

    private fun onEndTimeStartPressed(
        responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
        startParkingPressed: StartParkingPressed
    ) {
        parkingProductEndTimeValidationComponent.invalidate()
        throttler.cancelQueue()
        responce.returnValue(startParkingPressed)
    }

    private fun onEndTimeUpdate(
        responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
        endTimeUpdate: EndTimeUpdate
    ) {
        // Validation sees every end time at once; only the observer notification waits on the
        // throttler.
        parkingProductEndTimeValidationComponent.updatedEndTime(endTimeUpdate.endTime)
        // Forward the update to observers only after the throttler lets it through
        throttler.throttle { responce.notify(endTimeUpdate) }
    }

    private fun onEndTimeCancelled(
        responce: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
    ) {
        parkingProductEndTimeValidationComponent.invalidate()
        throttler.cancelQueue()
        responce.cancel()
    }
}
