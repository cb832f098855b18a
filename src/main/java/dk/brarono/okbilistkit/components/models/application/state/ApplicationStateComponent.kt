/*
 * Answers the purchase coordinator's request for the application state by reading
 * AppState.isApplicationPaused inside async. It resolves the promise with active when the app is
 * not paused and inactive when it is.
 */
package dk.brarono.okbilistkit.components.models.application.state

import app.bootstrap.AppState
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.ProductPurchaseCoordinatorApplicationState
import torsaria.flowcomponents.ProductPurchaseCoordinatorApplicationStateProviderInterface

internal class ApplicationStateComponent : Component(), ProductPurchaseCoordinatorApplicationStateProviderInterface {
    override fun currentApplicationState(): Promise<ProductPurchaseCoordinatorApplicationState, Exception, Unit> {
        return async { _ ->
            if (!AppState.isApplicationPaused) {
                // The explicit type arguments make both branches resolve with the same promise
                // types the override declares.
                success<ProductPurchaseCoordinatorApplicationState, Exception>(ProductPurchaseCoordinatorApplicationState.active)
            } else {
                success<ProductPurchaseCoordinatorApplicationState, Exception>(ProductPurchaseCoordinatorApplicationState.inactive)
            }
        }
    }
}
