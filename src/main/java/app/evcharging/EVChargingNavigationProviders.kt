/*
 * Adapts two torsaria EV flow protocols to pages of the navigation stack. Each call from the flow
 * is queued on the main executor before it touches a page, and a promise is handed back at once.
 * Any promise the page returns is relayed through that promise.
 */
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

    /**
     * The returned promise starts empty. It takes whatever result the pushed page's own product
     * promise gives, relayed on this component's executor, and stays open if push gives no page.
     */
    override fun product(): Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit> {
        val promise = Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit>()
        ComponentKit.getMainExecutor().execute {
            // The factory's station page is pushed as the product-selection protocol, so the
            // answer comes from that page's product().
            navigationPresenterCreator.presenter.push<EVChargingProductSelectionProviderProtocol>(
                viewControllerFactory.getStationViewModel() as NavigationElement, true
            )?.product()?.onResult({ promise.returnResult(it) }, executor)
        }
        return promise
    }

    override fun resetProductSelection() {
        // Queued on the main executor, so the reset happens after this call has returned.
        ComponentKit.getMainExecutor().execute {
            viewControllerFactory.getStationViewModel().resetProductSelection()
        }
    }
}

/**
 * The progress page of the EV popover: pushed when the progress flow configures it, then told each
 * state. Every call reaches the page on the main executor, as torsaria's parking progress provider
 * does; the promises the page returns are relayed.
 */
class EVChargingProgressProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    navigationController: NavigationController
) : NavigationComponent(navigationPresenterCreator), EVChargingProgressProviderProtocol {

    /**
     * The single page this component drives: configure presents it, and every later call is
     * forwarded to this same instance.
     */
    private val progress = EVChargingProgressViewModel(navigationController)

    /**
     * The block runs with the view model as receiver. Unqualified calls inside it, such as
     * completed(state), therefore reach the view model rather than recursing into this component.
     */
    private fun onMain(work: EVChargingProgressViewModel.() -> Unit) =
        ComponentKit.getMainExecutor().execute { progress.work() }

    override fun configure(
        chargerId: EVIdentifier,
        connector: EVConnector,
        chargingStationId: EVIdentifier
    ): Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>> {
        val promise = Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>()
        // Inside the block, this is the view model. It is presented first, and then its own
        // configure is called with the same identifiers.
        onMain {
            navigationPresenterCreator.presenter.present(this, true)
            // Progress notifications and the final result are relayed to the promise returned
            // below, both on this component's executor.
            configure(chargerId, connector, chargingStationId)
                .onNotification(executor) { promise.notify(it) }
                .onResult({ promise.returnResult(it) }, executor)
        }
        return promise
    }

    /**
     * These state calls only queue work and return at once, before the page has shown the state.
     */
    override fun completed(state: EVChargingProgressState.CompletedOrFailedState) = onMain { completed(state) }

    override fun outro(callback: () -> Unit) = onMain { outro(callback) }

    override fun pending(state: EVChargingProgressState.PendingState) = onMain { pending(state) }

    override fun suspended(state: EVChargingProgressState.SuspendedState) = onMain { suspended(state) }

    override fun failed(state: EVChargingProgressState.CompletedOrFailedState) = onMain { failed(state) }

    override fun charging(details: EVChargingProgressState.ChargingDetails) = onMain { charging(details) }

    override fun stoppingCharging() = onMain { stoppingCharging() }

    override fun stoppingChargingFailed() = onMain { stoppingChargingFailed() }

    override fun transactionUnavailable(): Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit> {
        val promise = Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit>()
        // As in configure, the page's promise is relayed once the queued call has run.
        onMain { transactionUnavailable().onResult({ promise.returnResult(it) }, executor) }
        return promise
    }

    override fun unavailable() = onMain { unavailable() }
}
