/*
 * Relays each VehicleDetailsView call to another VehicleDetailsView, obtained by pushing the
 * screen from the injected VehicleDetailsProvider onto the navigation presenter. Each method first
 * enters async and then hands the work to ComponentKit's main executor, so the push and the
 * forwarded call run there after the method has returned. Only vehicleDetails yields a result, and
 * it bridges that result through a promise of its own.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import device.control.VehicleDetailsProvider
import device.control.VehicleDetailsState
import device.control.VehicleDetailsView
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Vehicle
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import app.actions.PromiseFactory

/**
 * Forwards every VehicleDetailsView call to the vehicle details step of the navigation presenter
 * (the one already shown under the same identifier, or the new one). When the step on top is no
 * VehicleDetailsView, the call is silently dropped.
 */
class EditVehicleDetailsProvider(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val editVehicleDetailsProvider: VehicleDetailsProvider
) :
    NavigationComponent(navigationPresenterCreator),
    VehicleDetailsView {
    /**
     * Returns at once; the pushed view gets the state only later, when the main executor runs the
     * block.
     */
    override fun successState() {
        async {
            ComponentKit.getMainExecutor().execute {
                // provide() is evaluated anew on every call, and the same push-then-forward
                // pattern repeats in each state method below.
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.successState()
            }
        }
    }

    override fun deleteErrorState() {
        async {
            ComponentKit.getMainExecutor().execute {
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.deleteErrorState()
            }
        }
    }

    override fun vehicleDetails(
        vehicle: Vehicle,
        vehicleHasVelteTecSubscription: Boolean
    ): Promise<VehicleDetailsState, Exception, Unit> {
        // The promise is created synchronously, so the caller holds it before the push has
        // happened; the label embeds the vehicle's string form.
        val promise = PromiseFactory.newPromise<VehicleDetailsState, Exception, Unit>("EditVehicle vehicleDetails $vehicle")

        async {
            ComponentKit.getMainExecutor().execute {
                // If push gives null, nothing is forwarded and this method never completes the
                // returned promise.
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.let { view ->
                        // Forward the presenter's result to the returned promise.
                        view.vehicleDetails(vehicle, vehicleHasVelteTecSubscription)
                            .onValue({ promise.returnValue(it) }, executor)
                            .onError({ promise.returnError(it) }, executor)
                    }
            }
        }
        // The value or error is delivered later, through the inherited executor named in the
        // onValue and onError calls.
        return promise
    }

    override fun deleteSuccessState() {
        async {
            ComponentKit.getMainExecutor().execute {
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.deleteSuccessState()
            }
        }
    }

    override fun loadingState() {
        async {
            ComponentKit.getMainExecutor().execute {
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.loadingState()
            }
        }
    }

    override fun errorState() {
        async {
            ComponentKit.getMainExecutor().execute {
                navigationPresenterCreator.presenter
                    .push<VehicleDetailsView>(editVehicleDetailsProvider.provide(), true)
                    ?.errorState()
            }
        }
    }
}
