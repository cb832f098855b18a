/*
 * Implements the vehicle and odometer provider interface by driving navigation steps. Each public
 * call is passed to async and then moved onto ComponentKit's main executor. There, a view
 * controller is built and either presented or looked up, and the navigation step that comes back
 * does the real work. Methods that return a Promise create it first, pass it down the chain and
 * return it at once, so callers hold it before any screen exists. The step's own promise is
 * relayed through onValue and onError callbacks on the component's executor, which complete the
 * caller's promise with the value or the exception.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleAndOdometerValuesProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleInformationProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleSelectionProviderInterface

/**
 * Keeps no mutable state of its own. Every request asks
 * vehicleInformationViewControllerCreatorInterface for a controller only at the moment it runs on
 * the main executor.
 */
class VehicleInformationProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val vehicleInformationViewControllerCreatorInterface: VehicleInformationViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), GarnoLorVehicleInformationProviderInterface {

    /**
     * The returned promise is completed later by odometerWithVehicleValue or
     * odometerWithVehicleError, once the step presented in odometerWithVehicleRequest answers.
     */
    override fun odometer(vehicle: GarnoLorVehicleProviderVehicle): Promise<Int, Exception, Unit> {
        val returnedPromise = Promise<Int, Exception, Unit>()
        // Inside this lambda, this is the component, as the helper's parameter type requires. The
        // companion helpers reach the creator, presenter and executor only through that reference.
        async { odometerRequest(this, vehicle, returnedPromise) }
        return returnedPromise
    }

    /**
     * Returns nothing. The reset acts only on a step that findStep locates for a (true, true)
     * controller, and it is skipped when none is found.
     */
    override fun resetVehicleAndOdometer() {
        async { resetVehicleAndOdometerRequest(this) }
    }

    /**
     * Also returns nothing, but resetVehicleSelectionView presents the selection controller rather
     * than looking it up before calling resetVehicleSelection.
     */
    override fun resetVehicleSelection() {
        async { resetVehicleSelectionRequest(this) }
    }

    /**
     * suggestedVehicle may be null. The promise resolves to the chosen vehicle object from the
     * selection step, not to a name.
     */
    override fun vehicle(vehicles: List<GarnoLorVehicleProviderVehicle>, suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit> {
        val returnedPromise = Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>()
        async { vehicleListRequest(this, vehicles, suggestedVehicle, returnedPromise) }
        return returnedPromise
    }

    /**
     * Resolves to the Pair of String and Int produced by the step's vehicleAndOdometer call,
     * passed on unchanged by vehicleAndOdometerValue.
     */
    override fun vehicleAndOdometer(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<Pair<String, Int>, Exception, Unit> {
        val returnedPromise = Promise<Pair<String, Int>, Exception, Unit>()
        async{ vehicleAndOdometerRequest(this, suggestedVehicle, returnedPromise) }
        return returnedPromise
    }

    /**
     * Looks up the (true, true) step with findStep and tells it the values arrived, without
     * presenting anything or returning a promise.
     */
    override fun vehicleAndOdometerValuesReceived() {
        async { valuesReceivedRequest(this) }
    }

    /**
     * Overload with no result: vehicle and isDemo go straight to the selection step's two-argument
     * vehicle call.
     */
    override fun vehicle(vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean) {
        async { vehicleSelectionRequest(this, vehicle, isDemo) }
    }

    /**
     * Uses the same (false, true) flags as the overload that takes a vehicle, but calls the step's
     * odometer() with no argument.
     */
    override fun odometer(): Promise<Int, Exception, Unit> {
        val returnedPromise = Promise<Int, Exception, Unit>()
        async { odometerOnlyRequest(this, returnedPromise) }
        return returnedPromise
    }

    /**
     * The vehicle-only overload uses flags (true, false) and resolves to the String the step
     * returns.
     */
    override fun vehicle(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<String, Exception, Unit> {
        val returnedPromise = Promise<String, Exception, Unit>()
        async { vehicleRequest(this, suggestedVehicle, returnedPromise) }
        return returnedPromise
    }

    // Each *Request hops onto the main executor before the navigation step is presented or looked up.
    companion object {

        /**
         * Moves the work onto ComponentKit.getMainExecutor(), so that present is called only from
         * that executor.
         */
        private fun odometerRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle, returnedPromise: Promise<Int, Exception, Unit>) {
            ComponentKit.getMainExecutor().execute { odometerWithVehicleRequest(component, vehicle, returnedPromise) }
        }

        private fun odometerWithVehicleRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle, returnedPromise: Promise<Int, Exception, Unit>) {
            // The flag pairs passed to vehicleAndOdometerValuedViewController in this class are
            // (false, true) for both odometer paths, (true, false) for the vehicle-only path, and
            // (true, true) for the combined path and both findStep lookups.
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(false, true)
            // This is a cast to a nullable type. A null result skips the block below without
            // touching returnedPromise. A non-null result of any other type throws
            // ClassCastException here, on the main executor.
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleAndOdometerValuesProviderViewController, true) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // Both callbacks are registered with component.executor, so the caller's promise
                // is completed from that executor.
                vehicleAndOdometerValuesProviderNavigationStepInterface.odometer(vehicle)
                    .onValue({ odometerWithVehicleValue(returnedPromise, it) }, component.executor)
                    .onError({ odometerWithVehicleError(returnedPromise, it) }, component.executor)
            }    
        }

        /**
         * Passes the step's exception through unchanged, with no wrapping or retry.
         */
        private fun odometerWithVehicleError(returnedPromise: Promise<Int, Exception, Unit>, ex: Exception) {
            returnedPromise.returnError(ex)
        }

        /**
         * intValue is declared Int?, so this helper forwards whatever the step's promise hands to
         * onValue exactly as received.
         */
        private fun odometerWithVehicleValue(returnedPromise: Promise<Int, Exception, Unit>, intValue: Int?) {
            returnedPromise.returnValue(intValue)
        }

        /**
         * Counterpart of odometerRequest for the overload without a vehicle.
         */
        private fun odometerOnlyRequest(component: VehicleInformationProviderComponent, returnedPromise: Promise<Int, Exception, Unit>) {
            ComponentKit.getMainExecutor().execute { odometerOnly(component, returnedPromise) }
        }

        private fun odometerOnly(component: VehicleInformationProviderComponent, returnedPromise: Promise<Int, Exception, Unit>) {
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(false, true)
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleAndOdometerValuesProviderViewController, true) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // Calls odometer() with no argument. Everything else matches
                // odometerWithVehicleRequest, including the executor used for the callbacks.
                vehicleAndOdometerValuesProviderNavigationStepInterface.odometer()
                    .onValue({ odometerOnlyValue(returnedPromise, it) }, component.executor)
                    .onError({ odometerOnlyError(returnedPromise, it) }, component.executor)
            }
        }

        /**
         * Same Int? forwarding as odometerWithVehicleValue.
         */
        private fun odometerOnlyValue(returnedPromise: Promise<Int, Exception, Unit>, intValue: Int?) {
            returnedPromise.returnValue(intValue)
        }

        private fun odometerOnlyError(returnedPromise: Promise<Int, Exception, Unit>, ex: Exception) {
            returnedPromise.returnError(ex)
        }

        /**
         * Nothing is returned, so the caller gets no signal of whether a step was found.
         */
        private fun resetVehicleAndOdometerRequest(component: VehicleInformationProviderComponent) {
            ComponentKit.getMainExecutor().execute { resetVehicleAndOdometerView(component) }
        }

        private fun resetVehicleAndOdometerView(component: VehicleInformationProviderComponent) {
            // This controller serves only as the argument to findStep and is never presented here.
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(true, true)
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.findStep(vehicleAndOdometerValuesProviderViewController) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // Runs only when findStep returned a step; otherwise the reset does not happen.
                vehicleAndOdometerValuesProviderNavigationStepInterface.resetVehicleAndOdometer()
            }
        }

        private fun resetVehicleSelectionRequest(component: VehicleInformationProviderComponent) {
            ComponentKit.getMainExecutor().execute { resetVehicleSelectionView(component) }
        }

        private fun resetVehicleSelectionView(component: VehicleInformationProviderComponent) {
            val vehicleSelectionProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleViewController()
            // Unlike the reset of the combined step, this uses present, so resetVehicleSelection
            // is called on whatever step present returns.
            val vehicleSelectionProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleSelectionProviderViewController, true) as GarnoLorVehicleSelectionProviderNavigationStepInterface?
            if (vehicleSelectionProviderNavigationStepInterface != null) {
                vehicleSelectionProviderNavigationStepInterface.resetVehicleSelection()
            }
        }

        /**
         * vehicle may be null and is passed to the step unchanged.
         */
        private fun vehicleRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<String, Exception, Unit>) {
            ComponentKit.getMainExecutor().execute { vehicleOnViewRequest(component, vehicle, returnedPromise) }
        }

        private fun vehicleOnViewRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<String, Exception, Unit>) {
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(true, false)
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleAndOdometerValuesProviderViewController, true) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // The step's single-argument vehicle call yields the String that vehicleNameValue
                // forwards.
                vehicleAndOdometerValuesProviderNavigationStepInterface.vehicle(vehicle)
                    .onValue({ vehicleNameValue(returnedPromise, it) }, component.executor)
                    .onError({ vehicleNameError(returnedPromise, it) }, component.executor)
            }
        }

        private fun vehicleNameValue(returnedPromise: Promise<String, Exception, Unit>, stringValue: String) {
            returnedPromise.returnValue(stringValue)
        }

        private fun vehicleNameError(returnedPromise: Promise<String, Exception, Unit>, ex: Exception) {
            returnedPromise.returnError(ex)
        }

        /**
         * The vehicles list and the optional suggestion travel through both hops without being
         * inspected.
         */
        private fun vehicleListRequest(component: VehicleInformationProviderComponent, vehicles: List<GarnoLorVehicleProviderVehicle>, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>) {
            ComponentKit.getMainExecutor().execute { vehicleFromListRequest(component, vehicles, vehicle, returnedPromise) }
        }

        private fun vehicleFromListRequest(component: VehicleInformationProviderComponent, vehicles: List<GarnoLorVehicleProviderVehicle>, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>) {
            // The same selection controller is requested by resetVehicleSelectionView and
            // vehicleSelectionView.
            val vehicleSelectionProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleViewController()
            val vehicleSelectionProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleSelectionProviderViewController, true) as GarnoLorVehicleSelectionProviderNavigationStepInterface?
            if (vehicleSelectionProviderNavigationStepInterface != null) {
                // This two-argument vehicle call returns a promise whose value is the selected
                // vehicle. The (vehicle, isDemo) overload in vehicleSelectionView is called
                // without using any result.
                vehicleSelectionProviderNavigationStepInterface.vehicle(vehicles, vehicle)
                    .onValue({ vehicleSelectedValue(returnedPromise, it) }, component.executor)
                    .onError({ vehicleSelectedError(returnedPromise, it) }, component.executor)
            }
        }

        private fun vehicleSelectedValue(returnedPromise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>, vehicle: GarnoLorVehicleProviderVehicle) {
            returnedPromise.returnValue(vehicle)
        }

        private fun vehicleSelectedError(returnedPromise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>, ex: Exception) {
            returnedPromise.returnError(ex)
        }

        /**
         * No promise travels with this request, so completion is not observable by the caller.
         */
        private fun vehicleSelectionRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean) {
            ComponentKit.getMainExecutor().execute { vehicleSelectionView(component, vehicle, isDemo) }
        }

        private fun vehicleSelectionView(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean) {
            val vehicleSelectionProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleViewController()
            val vehicleSelectionProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleSelectionProviderViewController, true) as GarnoLorVehicleSelectionProviderNavigationStepInterface?
            if (vehicleSelectionProviderNavigationStepInterface != null) {
                // Any result of this call is ignored.
                vehicleSelectionProviderNavigationStepInterface.vehicle(vehicle, isDemo)
            }
        }

        private fun vehicleAndOdometerRequest(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<Pair<String, Int>, Exception, Unit>) {
            ComponentKit.getMainExecutor().execute { vehicleAndOdometerView(component, vehicle, returnedPromise) }
        }

        private fun vehicleAndOdometerView(component: VehicleInformationProviderComponent, vehicle: GarnoLorVehicleProviderVehicle?, returnedPromise: Promise<Pair<String, Int>, Exception, Unit>) {
            // Uses the same (true, true) flags as the two findStep lookups in
            // resetVehicleAndOdometerView and valuesReceivedView.
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(true, true)
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.present(vehicleAndOdometerValuesProviderViewController, true) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // The Pair from the step is relayed as is; no part of it is checked here.
                vehicleAndOdometerValuesProviderNavigationStepInterface.vehicleAndOdometer(vehicle)
                    .onValue({ vehicleAndOdometerValue(returnedPromise, it) }, component.executor)
                    .onError({ vehicleAndOdometerError(returnedPromise, it) }, component.executor)
            }
        }

        private fun vehicleAndOdometerValue(returnedPromise: Promise<Pair<String, Int>, Exception, Unit>, pair: Pair<String, Int>) {
            returnedPromise.returnValue(pair)
        }

        private fun vehicleAndOdometerError(returnedPromise: Promise<Pair<String, Int>, Exception, Unit>, ex: Exception) {
            returnedPromise.returnError(ex)
        }

        /**
         * Main-executor hop for the notification; nothing is returned.
         */
        private fun valuesReceivedRequest(component: VehicleInformationProviderComponent) {
            ComponentKit.getMainExecutor().execute { valuesReceivedView(component) }
        }

        private fun valuesReceivedView(component: VehicleInformationProviderComponent) {
            // Built with the same (true, true) flags as vehicleAndOdometerView, then used only as
            // the argument to findStep.
            val vehicleAndOdometerValuesProviderViewController = component.vehicleInformationViewControllerCreatorInterface.vehicleAndOdometerValuedViewController(true, true)
            val vehicleAndOdometerValuesProviderNavigationStepInterface = component.navigationPresenterCreator.presenter.findStep(vehicleAndOdometerValuesProviderViewController) as GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface?
            if (vehicleAndOdometerValuesProviderNavigationStepInterface != null) {
                // Runs only when findStep returned a step; otherwise the notification is dropped.
                vehicleAndOdometerValuesProviderNavigationStepInterface.vehicleAndOdometerValuesReceived()
            }
        }
    }
}
