/*
 * Reports the current application state asynchronously, with failures carried as an Exception.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface ProductPurchaseCoordinatorApplicationStateProviderInterface {
    fun currentApplicationState(): Promise<ProductPurchaseCoordinatorApplicationState, Exception, Unit>
}
