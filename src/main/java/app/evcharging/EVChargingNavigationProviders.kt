package app.evcharging

import app.dialog.NavigationComponent
import app.dialog.NavigationController
import app.dialog.NavigationElement
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingProgressViewModel
import torsaria.definitions.ev.EVChargingProduct
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderError
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderCommand
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderCompleteCommand
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderError
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol
import torsaria.flowcomponents.ev.progress.EVChargingProgressState

/**
 * Shows the station page in the EV popover when the purchase asks for a product, and hands the
 * page's answer back. The page is pushed on the main executor; the factory keeps one page per flow.
 */
class EVChargingProductSelectionProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val viewControllerFactory: EVChargingViewControllerFactory
) : NavigationComponent(navigationPresenterCreator), EVChargingProductSelectionProviderProtocol {

    override fun product(): Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit> {
        val promise = Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit>()
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<EVChargingProductSelectionProviderProtocol>(
                viewControllerFactory.getStationViewModel() as NavigationElement, true
            )?.product()?.onResult({ promise.returnResult(it) }, executor)
        }
        return promise
    }

    override fun resetProductSelection() {
        viewControllerFactory.getStationViewModel().resetProductSelection()
    }
}

/**
 * The progress page of the EV popover: pushed when the progress flow configures it, then told
 * each state.
 */
class EVChargingProgressProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    navigationController: NavigationController
) : NavigationComponent(navigationPresenterCreator), EVChargingProgressProviderProtocol {

    private val progress = EVChargingProgressViewModel(navigationController)

    override fun configure(
        chargerId: EVIdentifier,
        connector: EVConnector,
        chargingStationId: EVIdentifier
    ): Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>> {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.present(progress, true)
        }
        return progress.configure(chargerId, connector, chargingStationId)
    }

    override fun completed(state: EVChargingProgressState.CompletedOrFailedState) = progress.completed(state)

    override fun outro(callback: () -> Unit) = progress.outro(callback)

    override fun pending(state: EVChargingProgressState.PendingState) = progress.pending(state)

    override fun suspended(state: EVChargingProgressState.SuspendedState) = progress.suspended(state)

    override fun failed(state: EVChargingProgressState.CompletedOrFailedState) = progress.failed(state)

    override fun charging(details: EVChargingProgressState.ChargingDetails) = progress.charging(details)

    override fun stoppingCharging() = progress.stoppingCharging()

    override fun stoppingChargingFailed() = progress.stoppingChargingFailed()

    override fun transactionUnavailable(): Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit> =
        progress.transactionUnavailable()

    override fun unavailable() = progress.unavailable()
}
