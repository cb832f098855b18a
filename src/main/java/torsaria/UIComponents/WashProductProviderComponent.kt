/*
 * Implements wash product selection by presenting a product selection screen and passing the
 * user's choice back. washProduct creates the result promise, returns it at once, and through
 * async and the main executor reaches washProductNavigation. That method presents a step from
 * washSelectProductViewController, casts it to the navigation step interface and calls the step's
 * own washProduct with the same arguments. The step's value or error is then copied into the
 * returned promise on the component's executor.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.station.wash.WashProductRequestData
import torsaria.flowcomponents.station.wash.WashProductSelection
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderInterface

class WashProductProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val washSelectViewControllerCreator: WashStartViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), WashProductSelectionProviderInterface {

    /**
     * selectedVehicle may be null and is forwarded as is, so the presented step decides what a
     * missing vehicle means.
     */
    override fun washProduct(
        paymentToken: String,
        selectedVehicle: Vehicle?,
        washProductRequestData: WashProductRequestData,
    ): Promise<WashProductSelection, WashProductSelectionProviderError, Unit> {
        // The promise is returned before the screen exists; results arrive only through the
        // onValue and onError handlers attached later in washProductNavigation.
        val response = Promise<WashProductSelection, WashProductSelectionProviderError, Unit>()
        async {
            washProductOnMain(
                this,
                paymentToken,
                selectedVehicle,
                washProductRequestData,
                response
            )
        }

        return response
    }

    private fun washProductOnMain(
        component: WashProductProviderComponent,
        paymentToken: String,
        vehicle: Vehicle?,
        washProductRequestData: WashProductRequestData,
        response: Promise<WashProductSelection, WashProductSelectionProviderError, Unit>
    ) {
        ComponentKit.getMainExecutor()
            .execute {
                washProductNavigation(
                    component,
                    paymentToken,
                    vehicle,
                    washProductRequestData,
                    response
                )
            }
    }

    //region call to navigation component
    private fun washProductNavigation(
        component: WashProductProviderComponent,
        paymentToken: String,
        vehicle: Vehicle?,
        washProductRequestData: WashProductRequestData,
        response: Promise<WashProductSelection, WashProductSelectionProviderError, Unit>

    ) {

        val presenter = component.navigationPresenterCreator.presenter
        // If present returns null, the let is skipped and nothing here settles response; a
        // non-null object of another type makes the cast throw.
        val washProductSelectionStep = presenter.present(
            component.washSelectViewControllerCreator.washSelectProductViewController(),
            true
        ) as WashProductSelectionProviderNavigationStepInterface?

        washProductSelectionStep?.let {
            // The payment token, vehicle and request data reach the step unchanged, and the step's
            // WashProductSelection or error becomes response's outcome.
            it.washProduct(paymentToken, vehicle, washProductRequestData)
                .onValue({ value -> washProductValueResult(response, value) }, component.executor)
                .onError({ error -> washProductErrorResult(response, error) }, component.executor)
        }
    }
    //endregion


    private fun washProductValueResult(
        response: Promise<WashProductSelection, WashProductSelectionProviderError, Unit>,
        value: WashProductSelection
    ) {
        response.returnValue(value)
    }

    private fun washProductErrorResult(
        response: Promise<WashProductSelection, WashProductSelectionProviderError, Unit>,
        error: WashProductSelectionProviderError
    ) {
        response.returnError(error)
    }
}
