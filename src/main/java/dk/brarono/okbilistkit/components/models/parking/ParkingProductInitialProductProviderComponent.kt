/*
 * Answers a start-time request by pushing a navigation step onto the presenter and relaying that
 * step's notifications, value or error into a promise. The promise is created and returned at
 * once. The push itself happens later, on the main executor, from inside a background async block.
 * Callers therefore have to subscribe to the returned promise rather than expect an answer on
 * return.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductProviderError
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductProviderProtocol
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductStartTimeDecision

class ParkingProductInitialProductProviderComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val parkingProductInitialProductProviderViewControllerCreator: ParkingProductInitialProductProviderViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), ParkingProductInitialProductProviderProtocol {

    override fun startTimeFor(parkingAreaId: String, freeMinutes: Int): Promise<ParkingProductInitialProductStartTimeDecision, ParkingProductInitialProductProviderError, Unit> {
        val promise = Promise<ParkingProductInitialProductStartTimeDecision, ParkingProductInitialProductProviderError, Unit>()
        async {
            // Present the step on the main thread and forward its outcome to the returned promise
            ComponentKit.getMainExecutor().execute {
                // push returns a nullable step typed to the navigation step interface, with true
                // passed as its second argument. If it yields null, nothing is chained and the
                // returned promise is never settled.
                var step = navigationPresenterCreator.presenter
                        .push<ParkingProductInitialProductProviderNavigationStepInterface>(
                                parkingProductInitialProductProviderViewControllerCreator.ParkingProductInitialProductProviderViewController(),
                                true
                        )

                // The chained callbacks run on the inherited executor rather than the main
                // executor, so the caller's promise is settled off the thread that pushed the
                // step. The step's own startTimeFor does the actual asking.
                step?.startTimeFor(parkingAreaId, freeMinutes)
                        ?.onNotification(executor) { notification -> promise.notify(notification) }
                        ?.onValue({ decision -> promise.returnValue(decision) }, executor)
                        ?.onError({ e -> promise.returnError(e) }, executor)
            }
        }
        return promise
    }

}
