/*
 * addVehicle returns a promise at once and builds the popover later, on ComponentKit's main
 * executor. The add-vehicle component's result comes back through onMainResult and is handed to
 * that promise.
 */
package vehicles

import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProvider
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProviderCreatorInterface
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleStatusComponent
import dk.brarono.okdevicekit.entities.Vehicle
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel

/**
 * Adds a vehicle in a popover of its own: the add-vehicle step (licence plate, the vehicle found)
 * runs addVehicleComponent's flow, whose status closes the popover when it ends.
 */
class AddVehicleFlow(private val addVehicleComponent: AddVehicleComponentInterface) {

    /**
     * The returned promise starts empty. It is settled only when addVehicleComponent's promise
     * delivers, so callers must wait on it and not read it right away.
     */
    fun addVehicle(): Promise<Vehicle, Exception, Unit> = Promise<Vehicle, Exception, Unit>().also { promise ->
        ComponentKit.getMainExecutor().execute {
            // The same popoverCreator goes to both the presenter creator and
            // AddVehicleStatusComponent, so the status can close the very popover the step is
            // shown in.
            val popoverCreator = DaldaTraCreator(AnyNavigationViewModel(DialogCategory.EditVehicle))
            val presenterCreator = NavigationPresenterCreator(popoverCreator, NavigationStack(), false)
            // Supplies the flow's only step; each call builds a new step view model.
            val steps = object : AddVehicleDetailsProviderCreatorInterface {
                override fun addVehicleViewController(): AddVehicleDetailsProviderNavigationStepInterface =
                    AddVehiclesViewModelProviderStepViewModel()
            }
            // Whatever the component's promise yields is passed to the outer promise as it comes,
            // through returnResult.
            addVehicleComponent
                .addVehicle(AddVehicleDetailsProvider(presenterCreator, steps), AddVehicleStatusComponent(popoverCreator))
                .onMainResult { promise.returnResult(it) }
        }
    }
}
