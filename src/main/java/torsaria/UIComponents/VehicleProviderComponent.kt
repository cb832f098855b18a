/*
 * Implements the vehicle provider protocol by showing a vehicle entity screen and passing its
 * results back to the caller. Each public method creates a promise and returns it at once. Through
 * async and the main executor, it then reaches a navigation method. That method gets a step from
 * the view controller creator, presents it, casts it to the navigation step interface and forwards
 * the step's own promise into the returned one. vehicle() forwards one value or error, while
 * observeVehicle() forwards only notifications, one Vehicle per notification.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.VehicleProviderError
import torsaria.flowcomponents.VehicleProviderProtocol

class VehicleProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val vehicleProviderViewControllerCreator: VehicleProviderViewControllerCreatorInterface,
) : NavigationComponent(navigationPresenterCreator), VehicleProviderProtocol {

    /**
     * The promise is returned before anything is presented, so callers must attach handlers
     * instead of expecting a result when the call returns.
     */
    override fun vehicle(): Promise<Vehicle, VehicleProviderError, Unit> {
        val res = Promise<Vehicle, VehicleProviderError, Unit>()
        // `this` is the component itself, passed on so the main-thread code can read its presenter
        // creator, view controller creator and executor.
        async { vehicleOnMain(this, res) }
        return res
    }

    /**
     * The Unit value type and Exception error type are never set here, because only notifications
     * reach this promise (see observeVehicleNavigation).
     */
    override fun observeVehicle(): Promise<Unit, Exception, Vehicle> {
        val res = Promise<Unit, Exception, Vehicle>()
        async { observeVehicleOnMain(this, res) }
        return res
    }

    // Navigation steps have to be presented on the main thread
    private fun vehicleOnMain(
        component: VehicleProviderComponent,
        response: Promise<Vehicle, VehicleProviderError, Unit>
    ) {
        ComponentKit.getMainExecutor().execute { vehicleNavigation(component, response) }
    }

    //region call to navigation component
    private fun vehicleNavigation(
        component: VehicleProviderComponent,
        response: Promise<Vehicle, VehicleProviderError, Unit>
    ) {
        val presenter = component.navigationPresenterCreator.presenter
        // If present returns null, the let block is skipped and nothing in this class completes
        // response; a non-null result of another type makes the cast throw.
        val vehicleEntityNavigationStep = presenter.present(
            component.vehicleProviderViewControllerCreator.vehicleEntityViewController(),
            true
        ) as VehicleProviderNavigationStepInterface?

        vehicleEntityNavigationStep?.let {
            // Both callbacks run on component.executor rather than on the main executor used for
            // presenting, and each copies the step's result into response unchanged.
            it.vehicle()
                .onValue({ vehicle -> vehicleValueResult(response, vehicle) }, component.executor)
                .onError({ e -> vehicleErrorResult(response, e) }, component.executor)
        }
    }

    private fun vehicleValueResult(
        response: Promise<Vehicle, VehicleProviderError, Unit>, vehicle: Vehicle
    ) {
        response.returnValue(vehicle)
    }

    private fun vehicleErrorResult(
        response: Promise<Vehicle, VehicleProviderError, Unit>, e: VehicleProviderError
    ) {
        response.returnError(e)
    }

    private fun observeVehicleOnMain(
        component: VehicleProviderComponent,
        response: Promise<Unit, Exception, Vehicle>
    ) {
        ComponentKit.getMainExecutor().execute { observeVehicleNavigation(component, response) }
    }

    private fun observeVehicleNavigation(
        component: VehicleProviderComponent,
        response: Promise<Unit, Exception, Vehicle>
    ) {
        val presenter = component.navigationPresenterCreator.presenter
        val vehicleEntityNavigationStep = presenter.present(
            component.vehicleProviderViewControllerCreator.vehicleEntityViewController(),
            true
        ) as VehicleProviderNavigationStepInterface?

        vehicleEntityNavigationStep?.let {
            // Only onNotification is attached, so a value or error from the step's observeVehicle
            // promise never reaches response; each notified Vehicle is re-notified as it comes.
            it.observeVehicle()
                .onNotification(component.executor) { vehicle -> observeVehicleResult(response, vehicle) }
        }
    }

    private fun observeVehicleResult(
        response: Promise<Unit, Exception, Vehicle>,
        vehicle: Vehicle
    ) {
        response.notify(vehicle)
    }
}
