/*
 * Routes the add-vehicle flow's calls to a navigation step. Every method asks the creator for the
 * add-vehicle view controller, presents it through the inherited navigation presenter, and
 * forwards the call to the step it gets back. That work runs inside async and then on
 * ComponentKit's main executor. The three plain steps return nothing. The three promise methods
 * each hand back a new promise and fill it from the step's own promise, relaying its value or
 * error through the inherited executor.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

/**
 * Forwards each add-vehicle step, on the main thread, to the presenter that is currently
 * shown for the add-vehicle view controller.
 */
class AddVehicleDetailsProvider(
    navigationPresenterCreator: NavigationPresenterCreator,
    addVehicleDetailsProvider: AddVehicleDetailsProviderCreatorInterface
) : NavigationComponent(navigationPresenterCreator), AddVehicleDetailsProviderInterface {
    override fun setup() {
        async {
            // The view-controller lookup, the presentation and the step call all run inside this
            // single main-executor task, in that order.
            ComponentKit.getMainExecutor().execute {
                // The view controller is requested from the creator on each call rather than kept
                // in a field.
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                // The step is looked up again on every call (present returns the step already
                // shown under the same identifier, and shows it the first time), so it reaches
                // whichever presenter is shown now.
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.setup()
            }
        }
    }

    override fun searching() {
        async {
            ComponentKit.getMainExecutor().execute {
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                // If present hands back null, the nullable cast lets it through and the searching
                // call below is skipped.
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.searching()
            }
        }
    }

    override fun addingVehicle() {
        async {
            ComponentKit.getMainExecutor().execute {
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.addingVehicle()
            }
        }
    }

    override fun licensePlate(): Promise<String?, AddVehicleError?, Unit?> {
        // The promise is created before any work is queued so that it can be handed back. It is
        // settled only through the step's promise below.
        val promise: Promise<String?, AddVehicleError?, Unit?> = Promise<String?, AddVehicleError?, Unit?>()
        async {
            ComponentKit.getMainExecutor().execute {
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                // When no step comes back, the relay chain below is skipped and this promise
                // receives neither a value nor an error.
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.licensePlate()
                    ?.onValue(
                        { vehicleNumber -> promise.returnValue(vehicleNumber) },
                        executor
                    )
                    ?.onError(
                        { e -> promise.returnError(e) },
                        executor
                    )
            }
        }
        // The caller gets the license plate, or an AddVehicleError, only once the step's promise
        // settles through the relay above.
        return promise
    }

    /**
     * The relay works as in licensePlate, but the step is told which search result was not found.
     * The value passed on is Void, so only completion or an error carries meaning.
     */
    override fun vehicleNotFound(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?> {
        val promise: Promise<Void?, AddVehicleError?, Unit?> = Promise<Void?, AddVehicleError?, Unit?>()
        async {
            ComponentKit.getMainExecutor().execute {
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.vehicleNotFound(vehicle)
                    ?.onValue(
                        { aVoid -> promise.returnValue(aVoid) },
                        executor
                    )
                    ?.onError(
                        { e -> promise.returnError(e) },
                        executor
                    )
            }
        }
        return promise
    }

    /**
     * This mirrors vehicleNotFound, handing the step the search result whose details it shows. The
     * Void value only signals that the step finished.
     */
    override fun vehicleDetails(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?> {
        val promise: Promise<Void?, AddVehicleError?, Unit?> = Promise<Void?, AddVehicleError?, Unit?>()
        async {
            ComponentKit.getMainExecutor().execute {
                val viewController = addVehicleDetailsProvider.addVehicleViewController()
                val currentPresenter =
                    navigationPresenterCreator.presenter
                        .present(viewController, true) as AddVehicleDetailsProviderNavigationStepInterface?
                currentPresenter?.vehicleDetails(vehicle)
                    ?.onValue(
                        { aVoid -> promise.returnValue(aVoid) },
                        executor
                    )
                    ?.onError(
                        { e -> promise.returnError(e) },
                        executor
                    )
            }
        }
        return promise
    }

    /**
     * The field is kept from the constructor and supplies the view controller that each method
     * presents. The constructor parameter of the same name is used only to set it.
     */
    private val addVehicleDetailsProvider: AddVehicleDetailsProviderCreatorInterface

    init {
        // The this qualifier is needed because the bare name here means the constructor parameter,
        // not the property.
        this.addVehicleDetailsProvider = addVehicleDetailsProvider
    }
}
