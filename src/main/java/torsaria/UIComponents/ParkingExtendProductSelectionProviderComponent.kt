/*
 * Acts as the parking-extension product-selection provider by handing each call it overrides to a
 * view controller that it presents through the navigation presenter. Each public method returns at
 * once. The work is first wrapped in async, except for initiating, which goes straight to the main
 * executor. It then runs on the main executor, where a companion helper presents the step, casts
 * what present returns to the navigation-step interface and calls the same method on it. Only the
 * end-time observation brings results back: its promise is created here and fed from the step's
 * own promise.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import java.util.Date
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionProviderProtocol
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed

/**
 * Keeps no reference to the presented step. Each forwarded call asks the view-controller creator
 * for a controller again and acts on whatever present returns.
 */
class ParkingExtendProductSelectionProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val parkingExtendProductSelectionProviderViewControllerCreator: ParkingExtendProductSelectionProviderViewControllerCreatorInterface,
    restartEnabled: Boolean
) : NavigationComponent(
    navigationPresenterCreator
), ParkingExtendProductSelectionProviderProtocol {
    /**
     * Passes the start and end times, payment token, vehicle id and demo flag to the step's
     * initiating unchanged.
     */
    override fun initiating(
        parkingAreaId: String,
        startTime: Date,
        endTime: Date,
        paymentMethodToken: String,
        vehicleId: String,
        isDemoModeEnabled: Boolean
    ) {
        // Posted to the main executor at once, from the caller's thread, so the step is initiated
        // before what the caller hands on next (the end-time validation's default end time)
        // reaches it through its own components.
        initiatingOnMainThread(
            this,
            parkingAreaId,
            startTime,
            endTime,
            paymentMethodToken,
            vehicleId,
            isDemoModeEnabled
        )
    }

    /**
     * Hands back the promise before the step is presented. End-time updates arrive on it as
     * notifications, and a StartParkingPressed value or an error completes it, all relayed from
     * the step's own promise.
     */
    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> {
        val promise =
            Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>()
        // The promise is created here and passed in, so the caller already holds the object that
        // the relay will later notify and complete.
        async { observeEndTimeChangeOnMainThread(this, promise) }
        return promise
    }

    override fun product(selected: ParkingProduct, startTimeMandatory: Boolean) {
        // Two hops, async and then the main executor, separate this call from the step. When this
        // returns, the step may not have received the product yet.
        async { productOnMainThread(this, selected, startTimeMandatory) }
    }

    override fun resetProductSelection() {
        async { resetProductSelectionOnMainThread(this) }
    }

    override fun setParkingPaymentStartTime(startTime: String?) {
        // A null startTime is forwarded as is; nothing here checks or parses the string.
        async { setParkingPaymentStartTimeOnMainThread(this, startTime) }
    }

    override fun setPrice(price: Double, feeInclVat: Double) {
        // Example: setPrice(20.0, 3.5) reaches the step as setPrice(20.0, 3.5); neither value is
        // rounded or combined on the way.
        async { setPriceOnMainThread(this, price, feeInclVat) }
    }

    override fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        // The restriction object is passed on by reference; no copy is made here.
        async { setTimeslotRestrictionOnMainThread(this, timeslotRestriction) }
    }

    // Each call is moved onto the main executor and then forwarded to the presented view controller.
    companion object {
        /**
         * The runnable captures the arguments. The Date objects are captured by reference, so
         * changing them before it runs changes what the step receives.
         */
        private fun initiatingOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            parkingAreaId: String,
            startTime: Date,
            endTime: Date,
            paymentMethodToken: String,
            vehicleId: String,
            isDemoModeEnabled: Boolean
        ) {
            ComponentKit.getMainExecutor().execute {
                initiatingOnProtocol(
                    component,
                    parkingAreaId,
                    startTime,
                    endTime,
                    paymentMethodToken,
                    vehicleId,
                    isDemoModeEnabled
                )
            }
        }


        private fun initiatingOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            parkingAreaId: String,
            startTime: Date,
            endTime: Date,
            paymentMethodToken: String,
            vehicleId: String,
            isDemoModeEnabled: Boolean
        ) {
            // Only this call presents without animation; every other call uses present(...,
            // true). A null result drops the call. A result that does not implement the step
            // interface throws ClassCastException on the main executor.
            component.navigationPresenterCreator.presenter
                .present(
                    component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(),
                    false
                ).let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).initiating(
                        parkingAreaId,
                        startTime,
                        endTime,
                        paymentMethodToken,
                        vehicleId,
                        isDemoModeEnabled
                    )
                }
        }

        /**
         * Posts and returns at once. The runnable holds the component, so the component stays
         * reachable until the runnable runs.
         */
        private fun resetProductSelectionOnMainThread(component: ParkingExtendProductSelectionProviderComponent) {
            ComponentKit.getMainExecutor()
                .execute { resetProductSelectionOnProtocol(component) }
        }

        /**
         * Nothing is cleared here; the reset is done entirely by the step that present returns.
         */
        private fun resetProductSelectionOnProtocol(component: ParkingExtendProductSelectionProviderComponent) {
            component.navigationPresenterCreator.presenter
                .present(component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(), true)?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).resetProductSelection()
                }
        }

        private fun setPriceOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            price: Double,
            feeInclVat: Double
        ) {
            // Both amounts are captured as values, so the step sees exactly the numbers passed to
            // setPrice.
            ComponentKit.getMainExecutor()
                .execute { setPriceOnProtocol(component, price, feeInclVat) }
        }

        private fun setPriceOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            price: Double,
            feeInclVat: Double
        ) {
            // present runs again for every price update, and whatever it returns receives
            // setPrice.
            component.navigationPresenterCreator.presenter
                .present(component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(), true)?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).setPrice(price, feeInclVat)
                }
        }

        private fun productOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            product: ParkingProduct,
            startTimeMandatory: Boolean
        ) {
            // The product and its startTimeMandatory flag travel together in one runnable, so the
            // step gets both in the same call.
            ComponentKit.getMainExecutor()
                .execute { productOnProtocol(component, product, startTimeMandatory) }
        }

        private fun productOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            product: ParkingProduct,
            startTimeMandatory: Boolean
        ) {
            // The cast fails with ClassCastException if present returns an object that does not
            // implement the step interface.
            component.navigationPresenterCreator.presenter
                .present(component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(), true)?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).product(product, startTimeMandatory)
                }
        }

        private fun observeEndTimeChangeOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            promise: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
        ) {
            // The same promise object that observeEndTimeChange returned is carried into the
            // main-executor runnable.
            ComponentKit.getMainExecutor().execute { observeEndTimeChangeOnProtocol(component, promise) }
        }

        /**
         * Chains the step's promise onto the outer one. If present returns null, no handler is
         * attached and the outer promise is never notified or completed.
         */
        private fun observeEndTimeChangeOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            promise: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>
        ) {
            // Notification, value and error handlers are attached in that order on one chain. Each
            // handler is given component.executor and copies its result into the outer promise.
            component.navigationPresenterCreator.presenter
                .present(
                    component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(),
                    true
                )?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface)
                        .observeEndTimeChange().onNotification(component.executor) { value ->
                            notifyObserveUpdate(promise, value)
                        }
                        .onValue({ value -> returnObserveValue(promise, value) }, component.executor)
                        .onError({ error -> returnObserveError(promise, error) }, component.executor)
                }
        }

        /**
         * Every EndTimeUpdate the step reports is passed on without filtering.
         */
        private fun notifyObserveUpdate(
            promise: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            endTimeUpdate: EndTimeUpdate
        ) {
            promise.notify(endTimeUpdate)
        }

        /**
         * Completes the outer promise with the step's StartParkingPressed value.
         */
        private fun returnObserveValue(
            promise: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            startParkingPressed: StartParkingPressed
        ) {
            promise.returnValue(startParkingPressed)
        }

        /**
         * Completes the outer promise with the step's error, unchanged.
         */
        private fun returnObserveError(
            promise: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>,
            error: ParkingProductSelectionProviderError
        ) {
            promise.returnError(error)
        }

        private fun setTimeslotRestrictionOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            restriction: ParkingPrice.TimeslotRestriction
        ) {
            // The restriction is captured in the runnable and read only when it runs on the main
            // executor.
            ComponentKit.getMainExecutor().execute { setTimeslotRestrictionOnProtocol(component, restriction) }
        }

        private fun setTimeslotRestrictionOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            restriction: ParkingPrice.TimeslotRestriction
        ) {
            // Uses the same present-then-cast route as the other setters, with animation on.
            component.navigationPresenterCreator.presenter
                .present(component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(), true)?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).setTimeslotRestriction(restriction)
                }
        }

        private fun setParkingPaymentStartTimeOnMainThread(
            component: ParkingExtendProductSelectionProviderComponent,
            startTime: String?
        ) {
            // A null start time is captured and posted the same way as a non-null one.
            ComponentKit.getMainExecutor().execute { setParkingPaymentStartTimeOnProtocol(component, startTime) }
        }

        private fun setParkingPaymentStartTimeOnProtocol(
            component: ParkingExtendProductSelectionProviderComponent,
            startTime: String?
        ) {
            // The step decides what a null start time means; this helper forwards it unchanged.
            component.navigationPresenterCreator.presenter
                .present(component.parkingExtendProductSelectionProviderViewControllerCreator.parkingExtendProductSelectionViewController(), true)?.let {
                    (it as ParkingExtendProductSelectionProviderNavigationStepInterface).setParkingPaymentStartTime(startTime)
                }
        }
    }
}
