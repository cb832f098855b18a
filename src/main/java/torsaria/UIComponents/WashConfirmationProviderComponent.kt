/*
 * Implements the wash confirm-start contract by presenting a confirmation screen and passing its
 * outcome back. Both public methods return a new promise at once. Through async and the main
 * executor, they then present a step from washConfirmStartViewController and cast it to the
 * navigation step interface. The step's value or error is copied into the returned promise on the
 * component's executor. startConfirmationAndAddOnProductSelection passes the add-on info and
 * carwash id through unchanged and yields a WashStartCommand, while washReadyToStart yields Unit.
 */
package torsaria.UIComponents

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.WashAddOnInfo
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError

class WashConfirmationProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val washSelectViewControllerCreator: WashStartViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), WashConfirmStartProviderInterface {

    /**
     * The arguments are captured and handed to the presented step untouched; carwashId is not
     * checked here.
     */
    override fun startConfirmationAndAddOnProductSelection(
        washAddOnInfo: WashAddOnInfo,
        carwashId: Int,
    ): Promise<WashStartCommand, WashProductSelectionProviderError, Unit> {
        val response =
            Promise<WashStartCommand, WashProductSelectionProviderError, Unit>()

        // `this` is the component itself, passed on so the main-thread code can read its presenter
        // creator, view controller creator and executor.
        async { startConfirmationOnMain(this, washAddOnInfo, carwashId, response) }

        return response
    }

    private fun startConfirmationOnMain(
        component: WashConfirmationProviderComponent,
        washAddOnInfo: WashAddOnInfo,
        carwashId: Int,
        response: Promise<WashStartCommand, WashProductSelectionProviderError, Unit>
    ) {
        ComponentKit.getMainExecutor()
            .execute { startConfirmationNavigation(component, washAddOnInfo, carwashId, response) }
    }

    //region call to navigation component
    private fun startConfirmationNavigation(
        component: WashConfirmationProviderComponent,
        washAddOnInfo: WashAddOnInfo,
        carwashId: Int,
        response: Promise<WashStartCommand, WashProductSelectionProviderError, Unit>
    ) {
        val presenter = component.navigationPresenterCreator.presenter
        // If present returns null, the let is skipped and this class leaves response unsettled; a
        // non-null result that does not implement the step interface makes the cast throw.
        val washConfirmationStartStep = presenter.present(
            component.washSelectViewControllerCreator.washConfirmStartViewController(),
            true
        ) as WashConfirmStartProviderNavigationStepInterface?

        washConfirmationStartStep?.let {
            // Both callbacks run on component.executor and copy the step's result into response
            // unchanged, for example a startWithAddOnProduct chosen on the screen becomes
            // response's value.
            it.startConfirmationAndAddOnProductSelection(washAddOnInfo, carwashId)
                .onValue({ command -> startCommandResult(response, command) }, component.executor)
                .onError({ error -> startConfirmationErrorResult(response, error) }, component.executor)
        }
    }

    private fun startCommandResult(
        response: Promise<WashStartCommand, WashProductSelectionProviderError, Unit>,
        command: WashStartCommand
    ) {
        response.returnValue(command)
    }

    private fun startConfirmationErrorResult(
        response: Promise<WashStartCommand, WashProductSelectionProviderError, Unit>,
        error: WashProductSelectionProviderError
    ) {
        response.returnError(error)
    }

    /**
     * Presents a confirmation step from washConfirmStartViewController again, separately from
     * startConfirmationAndAddOnProductSelection, then waits for that step's readiness promise.
     */
    override fun washReadyToStart(): Promise<Unit, Exception, Unit> {
        val response =
            Promise<Unit, Exception, Unit>()

        async { washReadyOnMain(this, response) }

        return response
    }


    private fun washReadyOnMain(
        component: WashConfirmationProviderComponent,
        response: Promise<Unit, Exception, Unit>
    ) {
        ComponentKit.getMainExecutor()
            .execute { washReadyNavigation(component, response) }
    }

    //region call to navigation component
    private fun washReadyNavigation(
        component: WashConfirmationProviderComponent,
        response: Promise<Unit, Exception, Unit>
    ) {
        val presenter = component.navigationPresenterCreator.presenter
        val washConfirmationStartStep = presenter.present(
            component.washSelectViewControllerCreator.washConfirmStartViewController(),
            true
        ) as WashConfirmStartProviderNavigationStepInterface?

        washConfirmationStartStep?.let {
            // Any Exception from the step's readiness promise is passed through as is; the Unit
            // value carries no data and only signals readiness.
            it.washReadyToStart()
                .onValue({ value -> washReadyValueResult(response, value) }, component.executor)
                .onError({ error -> washReadyErrorResult(response, error) }, component.executor)

        }
    }
    //endregion

    private fun washReadyValueResult(
        response: Promise<Unit, Exception, Unit>,
        value: Unit
    ) {
        response.returnValue(value)
    }

    private fun washReadyErrorResult(
        response: Promise<Unit, Exception, Unit>,
        error: Exception
    ) {
        response.returnError(error)
    }


}
